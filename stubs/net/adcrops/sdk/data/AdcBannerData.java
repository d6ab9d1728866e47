// Stand-in for the ADCrops ad SDK, which no registry serves: only what this project calls.
package net.adcrops.sdk.data;

// One ad: its page, the URL the page resolves against, where a click leads, and whether it runs
// script
public class AdcBannerData {
    private final String html;
    private final String baseURL;
    private final String linkUrl;
    private final boolean js;

    public AdcBannerData(String html, String baseURL, String linkUrl, boolean js) {
        this.html = html;
        this.baseURL = baseURL;
        this.linkUrl = linkUrl;
        this.js = js;
    }

    public String getHtml() {
        return html;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isJS() {
        return js;
    }
}
