// Stand-in for the Qiyu (NetEase) Unicorn SDK (api.ConsultSource), written from the app's callers.
package com.qiyukf.unicorn.api;

/** Where the user asks for service from: a page address, its title and free text. */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
