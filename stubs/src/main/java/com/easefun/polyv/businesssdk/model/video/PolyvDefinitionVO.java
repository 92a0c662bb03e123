// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.businesssdk.model.video;

/** One picture quality of a stream. */
public class PolyvDefinitionVO {
    private final String definition;
    private final String url;

    public PolyvDefinitionVO(String definition, String url) {
        this.definition = definition;
        this.url = url;
    }

    public String getDefinition() { return definition; }
    public String getUrl() { return url; }
}
