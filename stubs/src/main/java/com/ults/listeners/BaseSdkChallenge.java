/* Stand-in for the card-scheme test harness interface of the same name (not served by any registry): only the
 * methods the SDK challenge screens implement for the harness. */
package com.ults.listeners;

public interface BaseSdkChallenge {
    ChallengeType getChallengeType();

    void clickSubmitButton();

    void clickCancelButton();

    void expandTextsBeforeScreenshot();

    void setWhitelistChecked(boolean check);

    void setLandscapeOrientation(boolean isLandscape);
}
