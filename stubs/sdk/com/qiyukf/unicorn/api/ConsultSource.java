// Stand-in for the Qiyu (NetEase) Unicorn SDK (api.ConsultSource), written from the app's callers.
package com.qiyukf.unicorn.api;

/** Where the user asks for service from; the service screen shows only the page address. */
public class ConsultSource {
    final String uri;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
    }
}
