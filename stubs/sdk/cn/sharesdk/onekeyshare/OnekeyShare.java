// Stand-in for ShareSDK's OnekeyShare. There is no share service here: the settings are accepted
// and show() shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * Accepts share settings and drops them; show() here displays nothing, unlike ShareSDK, which
 * opens a share menu.
 */
public class OnekeyShare {

    public void setTitle(String title) {}
    public void setTitleUrl(String titleUrl) {}
    public void setText(String text) {}
    public void setImageUrl(String imageUrl) {}
    public void setUrl(String url) {}
    public void setFilePath(String filePath) {}
    public void setComment(String comment) {}
    public void setSite(String site) {}
    public void setSiteUrl(String siteUrl) {}
    public void setVenueName(String venueName) {}
    public void setVenueDescription(String venueDescription) {}
    public void setLatitude(float latitude) {}
    public void setLongitude(float longitude) {}
    public void setSilent(boolean silent) {}
    public void setShareFromQQAuthSupport(boolean support) {}
    public void setTheme(OnekeyShareTheme theme) {}
    public void setPlatform(String platform) {}
    public void setDialogMode() {}
    public void disableSSOWhenAuthorize() {}

    public void show(Context context) {
    }
}
