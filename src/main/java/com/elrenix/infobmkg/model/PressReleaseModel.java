/*
 * Holds one press release's title, author, link and image strings.
 */
package com.elrenix.infobmkg.model;

public class PressReleaseModel {
    public String judul;
    public String author;
    public String link;
    public String gambar;

    public String getLink() {
        return link;
    }
}
