/*
 * Turns a content item into display lines by choosing a template array from the client config by
 * the item's kind and filling each template's {token} placeholders from a translator built for
 * that item. The list form renders every template and pads to MIN_LIST_LENGTH; the two-argument
 * form renders one caller-given template the same way.
 */
package f.f.a.c.b.r1.format;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import androidx.annotation.Nullable;

import app.core.AppServices;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetadataFormatter {
    public static final int MIN_LIST_LENGTH = 10;
    /**
     * Non-greedy, so "{a} {b}" yields two tokens a and b rather than one match spanning both;
     * group 1 is the text inside the braces.
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("\\{(.+?)\\}");

    /**
     * Shared unmodifiable list of MIN_LIST_LENGTH empty strings, returned when no templates are
     * configured, so callers must not change it.
     */
    private static final List<String> emptyResult = createEmptyResult();

    private static List<String> createEmptyResult() {
        final List<String> strings = new ArrayList<String>(MIN_LIST_LENGTH);
        padToSize(strings, MIN_LIST_LENGTH);
        return Collections.unmodifiableList(strings);
    }

    private static List<String> formatTemplates(final JSONArray templates, final TokenTranslationMaps.TokenTranslator translations){
        final List<String> strings = new ArrayList<String>(Math.max(templates.length(), MIN_LIST_LENGTH));

        for(int i = 0; i < templates.length(); i++) {
            final String template = templates.optString(i);
            if( template != null ) {
                strings.add(formatTemplate(template, translations));
            }
        }

        // Keeps indexes up to MIN_LIST_LENGTH - 1 usable: 3 templates get 7 empty strings
        // appended, while 12 templates stay at 12.
        padToSize(strings, MIN_LIST_LENGTH);
        return strings;
    }

    private static String formatTemplate(final String template, final TokenTranslationMaps.TokenTranslator translations){
        if( template == null || template.length() == 0 ) {
            return "";
        }

        String copyOfTemplate = template;
        final StringBuffer stringBuffer = new StringBuffer();
        final Matcher matcher = TOKEN_PATTERN.matcher(template);

        while( matcher.find() ) {
            final String token = matcher.group(1);

            if( token != null ) {
                final String value = translations.call(token);

                if( value != null && value.length() > 0 ) {
                    // quoteReplacement keeps any $ or backslash in the value literal instead of
                    // being read as a group reference.
                    matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(value));
                } else {
                    // no value for this token: skip past it, dropping the literal text beside it
                    if( stringBuffer.length() > 0 ) {
                        // Something was already emitted, so the input is cut to the text after
                        // this token and the matcher restarted; the literal text between the last
                        // replacement and this token is lost, e.g. "{a}, {b} ({c})" with a=X, b
                        // empty, c=Y gives "X (Y)".
                        copyOfTemplate = copyOfTemplate.substring(matcher.end());
                        matcher.reset(copyOfTemplate);
                    } else {
                        // Nothing emitted yet: jump to the next token, dropping this token and all
                        // text before it, e.g. "{a} - {b}" with a empty and b=Y gives "Y".
                        if( matcher.find() ) {
                            copyOfTemplate = copyOfTemplate.substring(matcher.start());
                            matcher.reset(copyOfTemplate);
                        } else if( matcher.find(0) ) {
                            copyOfTemplate = copyOfTemplate.substring(matcher.end());
                            matcher.reset(copyOfTemplate);
                        }
                    }
                }
            }
        }

        matcher.appendTail(stringBuffer);
        return stringBuffer.toString().trim();
    }

    @Nullable
    private static JSONArray getMetadataFormats(final String formatName) {
        if (DataUtils.isValid(formatName)) {
            final JSONObject formats = AppServices.getClientConfig().getJSONObject("module_metadata_formats");
            // optJSONArray gives null when the key is absent or not an array, which
            // formatContentData turns into the empty result.
            return formats.optJSONArray(formatName);
        }
        return null;
    }

    private static String getFormatKey(final ContentData contentData){
        // Chooses the key under module_metadata_formats: a service offer maps to external_offer,
        // other offers to package, and types without a case fall to the content type, where
        // anything unlisted becomes vod.
        switch(contentData.getType()) {
            case NETWORK:
                return "network";
            case OFFER:
                return contentData.getOffer() != null && contentData.getOffer().isService() ? "external_offer" : "package";
            case CHANNEL:
                return "channel";
            case SERIES:
            case SERIES_RECORDING:
                return "series";
            case EXTERNAL:
                return "external";
            case SERVICE:
                return "service";
            default:
                switch(contentData.getContentType()) {
                    case EPISODE:
                        return "episode";
                    case MOVIE:
                        return "movie";
                    case CLIP:
                        return "clip";
                    case MUSIC:
                        return "music";
                    default:
                        return "vod";
                }
        }
    }

    private static void padToSize(final List<String> list, final int count){
        if( list.size() < count ) {
            int padSize = count - list.size();
            for(int i = 0; i < padSize; i++) {
                list.add("");
            }
        }
    }

    // formats the content data into a list of strings, padded to MIN_LIST_LENGTH
    public static List<String> formatContentData(final ContentData contentData) {
        TokenTranslationMaps.TokenTranslator translations = TokenTranslationMaps.forContentData(contentData);
        final JSONArray formats = getMetadataFormats(getFormatKey(contentData));

        if (formats != null) {
            return formatTemplates(formats, translations);
        }
        return emptyResult;
    }

    // formats the content data with a single template string
    public static String formatContentData(final ContentData contentData, String defaultFormat) {
        TokenTranslationMaps.TokenTranslator translations = TokenTranslationMaps.forContentData(contentData);
        StringBuilder buffer = new StringBuilder();

        if (DataUtils.isValid(defaultFormat))
        {
            buffer.append(formatTemplate(defaultFormat, translations));
        }
        return buffer.toString();
    }
}
