package com.calbevia.btssongslyrics;

/**
 * Joins the parts of a link, such as a store address and a package name.
 */
public class LinkBuilder {
    private final StringBuilder link;

    private LinkBuilder(String start) {
        link = new StringBuilder(start);
    }

    public static LinkBuilder newBuilder(String start) {
        return new LinkBuilder(start);
    }

    public LinkBuilder append(String part) {
        link.append(part);
        return this;
    }

    @Override
    public String toString() {
        return link.toString();
    }
}
