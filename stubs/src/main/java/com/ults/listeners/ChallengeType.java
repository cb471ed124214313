/* Stand-in for the card-scheme test harness interface of the same name (not served by any registry): only the
 * methods the SDK challenge screens implement for the harness. */
package com.ults.listeners;

public enum ChallengeType {
    HTML_UI, MULTI_SELECT, OUT_OF_BAND, SINGLE_SELECT, SINGLE_TEXT_INPUT
}
