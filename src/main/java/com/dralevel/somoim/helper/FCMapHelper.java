/*
 * Accepts a URL as a map link only when, after lowercasing, FCUrlHelper.isURL accepts it,
 * FCGroupInfoSubHelper.isExistOutLink rejects it, and it contains one of three fixed substrings;
 * null input or any exception gives false.
 */
package com.dralevel.somoim.helper;

public class FCMapHelper {

    public static boolean isValidMapURL(String url) {
        try {
            if (url == null) return false;
            url = url.toLowerCase();

            if (!FCUrlHelper.isURL(url)) return false;
            if (FCGroupInfoSubHelper.isExistOutLink(url)) return false;


            boolean isValid = false;
            // This is a plain substring test anywhere in the URL, so a path containing "sitemap"
            // also passes.
            String[] keywords = {"map", "kko.to", "naver.me"};
            for (String keyword : keywords) {
                if (url.contains(keyword)) {
                    isValid = true;
                    break;
                }
            }

            return isValid;
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return false;
    }
}
