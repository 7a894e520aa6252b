/*
 * Splits a message into an ordered list of LinkInfo parts, where tagged links become web-url parts
 * and the text around them becomes plain text parts. A first pass removes each tag and puts its
 * shown text in its place, recording the link's start and end index in the resulting plain text. A
 * second pass walks those links in order and cuts the plain text at their indices, adding a text
 * part before each link where there is a gap and one tail part after the last link.
 */
package com.netease.pluginliveroom.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.Patterns;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginliveroom.model.LinkInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(8)
public class LinkParser {
    static LedeIncementalChange $ledeIncementalChange;
    @SuppressLint({"NewApi"})
    private static final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
    private static final Pattern PHONE_PATTERN = Patterns.PHONE;
    private static final Pattern WEB_URL_PATTERN = Patterns.WEB_URL;
    // Matches <@ ... href="url">text</@> tags; group 1 is the url, group 2 the shown text.
    private static Pattern LINK_TAG_PATTERN = Pattern.compile("<@[\\s\\S]+?href=\"(.*?)\"[\\s]*?>(.*?)</@>");

    /**
     * Returns null for null or empty text; if an exception is thrown, the parts collected so far
     * are returned. Example: "Hi <@ x href=\"u\">go</@>!" gives plain text "Hi go!", then the text
     * part "Hi ", a link part "go" with url u at 3 to 5, and the tail part "!".
     */
    public static ArrayList<LinkInfo> parseLinks(String text) {
        ArrayList<LinkInfo> result = null;
        if (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1535932649, new Object[]{text}))) {
            result = (ArrayList) $ledeIncementalChange.accessDispatch(null, 1535932649, new Object[]{text});
        } else if (!TextUtils.isEmpty(text)) {
            result = new ArrayList<>();
            try {
                ArrayList<LinkInfo> tagLinks = new ArrayList<>();
                Matcher matcher = LINK_TAG_PATTERN.matcher(text);
                int lastEnd = 0;
                StringBuilder builder = new StringBuilder();
                // Replace each tag by its shown text and remember where it lands in the plain text.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    builder.append(text.subSequence(lastEnd, start));
                    LinkInfo linkInfo = new LinkInfo();
                    linkInfo.setContent(matcher.group(2));
                    linkInfo.setUrl(matcher.group(1));
                    linkInfo.setType(LinkInfo.TYPE_WEB_URL);
                    // Indices are positions in the tag-free text being built, not in the input.
                    linkInfo.setStartIndex(builder.length());
                    builder.append(linkInfo.getContent());
                    linkInfo.setEndIndex(builder.length());
                    tagLinks.add(linkInfo);
                    lastEnd = end;
                }
                String plainText = builder.append(text.subSequence(lastEnd, text.length())).toString();
                // This happens only when every tag has empty shown text and nothing surrounds the
                // tags; the raw input then takes the place of the plain text, so it all comes out
                // as the tail part below.
                if (TextUtils.isEmpty(plainText)) {
                    plainText = text;
                }
                int segmentStart = 0;
                int lastLinkEnd = 0;
                // Split the plain text into alternating text and link parts.
                for (int index = 0; index < tagLinks.size(); index++) {
                    LinkInfo tagLink = tagLinks.get(index);
                    // No text part is added when a link starts right at the beginning or directly
                    // after the previous link.
                    if (segmentStart != tagLink.getStartIndex()) {
                        LinkInfo textInfo = new LinkInfo();
                        textInfo.setContent(plainText.substring(segmentStart, tagLink.getStartIndex()));
                        result.add(textInfo);
                    }
                    result.add(tagLink);
                    segmentStart = tagLink.getEndIndex();
                    lastLinkEnd = tagLink.getEndIndex();
                }
                // A tail part is added only when plain text follows the last link.
                if (lastLinkEnd < plainText.length()) {
                    LinkInfo tailInfo = new LinkInfo();
                    tailInfo.setContent(plainText.substring(lastLinkEnd, plainText.length()));
                    result.add(tailInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
