package com.zaldemex.truckshop;

/**
 * Wraps an HTML fragment into a page whose images fit the width of the web view.
 */
public class HtmlFormat {
    /**
     * Inserts htmltext unchanged, with no escaping. A null fragment becomes the text "null"
     * through string concatenation.
     */
    public static String getNewContent(String htmltext) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>body{margin:0;word-wrap:break-word;}img{max-width:100%;width:100%;height:auto;}</style>"
                + "</head><body>" + htmltext + "</body></html>";
    }
}
