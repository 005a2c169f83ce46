/*
 * Maps a template token name to display text for either an EPG program's data or a ContentData
 * item. The format methods build a translator and call it once, while the for methods return the
 * translator so one item can answer many tokens. Content tokens are looked up in layers: fields of
 * ContentData itself first, then the program data if there is any, otherwise series fields and
 * then on-demand fields. Every path returns a string, never null.
 */
package com.symerex.client.connect.core.util.metadata;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.VideoOnDemandData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.blur.TimeFormatter;
import app.epg.EpgProgram;
import app.util.DataUtils;
import app.util.DateUtils;

/**
 * The values of the metadata template tokens ({title}, {season_and_episode}, ...) for a program or a
 * piece of content. Unknown tokens and missing values give "" (MetadataFormatter then drops the
 * token with its literal text).
 */
public final class TokenTranslationMaps {

    /** A token's value for one item. */
    public interface TokenTranslator {
        String call(String token);
    }

    private TokenTranslationMaps() {
    }

    public static String formatProgram(String token, EpgProgram program) {
        // A null program gives "" without building a translator.
        return program == null ? "" : formatProgramData(token, program.getData());
    }

    public static String formatProgramData(String token, ProgramData data) {
        return forProgramData(data).call(token);
    }

    public static String formatContentData(String token, ContentData contentData) {
        return forContentData(contentData).call(token);
    }

    public static TokenTranslator forProgramData(final ProgramData data) {
        return token -> {
            if (data == null || token == null) {
                return "";
            }
            switch (token) {
                case "title":
                    return safe(data.name);
                case "series_name":
                    // Falls back to the program title when there is no valid series name.
                    return DataUtils.isValid(data.series_name) ? data.series_name : safe(data.name);
                case "description":
                    return safe(data.description);
                case "thumbnail_id":
                    return safe(data.thumbnail_id);
                case "thumbnail_format":
                    // Only the first format in the list is used.
                    return DataUtils.isEmpty(data.thumbnail_formats) ? "" : data.thumbnail_formats.get(0);
                case "year":
                    return safe(data.year);
                case "child_protection_rating":
                // Both rating tokens give the same value.
                case "parental_guidance_rating":
                    return safe(data.child_protection_rating);
                case "season_and_episode":
                    return seasonAndEpisode(data.season_number, data.episode_number, false);
                case "season_and_episode_accessibility":
                    return seasonAndEpisode(data.season_number, data.episode_number, true);
                case "episode_num":
                    return safe(data.episode_number);
                case "cast_crew":
                    return castCrew(data.actors_list, data.directors_list);
                case "upcoming_time":
                    // Start times are in seconds. Multiplying by a long keeps the millisecond
                    // value from overflowing int; for example, 1,700,000,000 s is
                    // 1,700,000,000,000 ms. A start of 0 or below gives "".
                    return data.start_time > 0 ? dayAndTime(data.start_time * 1000L) : "";
                default:
                    return "";
            }
        };
    }

    public static TokenTranslator forContentData(final ContentData contentData) {
        return token -> {
            if (contentData == null || token == null) {
                return "";
            }
            ProgramData program = contentData.getProgramData();
            VideoOnDemandData vod = contentData.getVodData();
            // First layer: the tokens ContentData answers itself; any other token breaks out to
            // the layers below.
            switch (token) {
                case "title":
                    return safe(contentData.getTitle());
                case "series_name":
                    return safe(contentData.getSeriesName());
                case "year":
                    return safe(contentData.getYear());
                case "thumbnail_id":
                    return safe(contentData.getThumbnailId());
                case "thumbnail_format":
                    return safe(contentData.getThumbnailFormat());
                case "channel_number":
                    // A channel number of 0 is shown; only a negative number or missing channel
                    // data gives "".
                    return contentData.getChannelData() != null && contentData.getChannelData().getChannelNumber() >= 0
                            ? String.valueOf(contentData.getChannelData().getChannelNumber()) : "";
                case "price":
                    return contentData.getOffer() != null ? safe(contentData.getOffer().getOfferDetails().getPrice()) : "";
                case "recording_expiration_time":
                    long expiry = contentData.getRecordingData() != null ? contentData.getRecordingData().expiry_time : 0;
                    // Expiry is in seconds like the start times, and is passed to TimeFormatter as
                    // a Date in milliseconds.
                    return expiry > 0 ? TimeFormatter.getDateInFormatMDYY(new Date(expiry * 1000L)) : "";
                case "upcoming_time":
                    return contentData.getProgramStartTime() > 0
                            ? dayAndTime(contentData.getProgramStartTime() * 1000L) : "";
                default:
                    break;
            }
            // When program data is present, every remaining token is answered there. Series and
            // on-demand fields are then never consulted, and a token the program doesn't know
            // gives "".
            if (program != null) {
                return forProgramData(program).call(token);
            }
            SeriesData series = contentData.getSeriesData();
            if (series != null) {
                // The series layer answers only the genre list and the ratings; other tokens go on
                // to the on-demand data.
                switch (token) {
                    case "genre":
                        // Genres are joined with a comma and a space, so ["Drama", "Crime"] gives
                        // "Drama, Crime".
                        return series.genre_list == null ? "" : android.text.TextUtils.join(", ", series.genre_list);
                    case "child_protection_rating":
                    case "parental_guidance_rating":
                        return safe(series.child_protection_rating);
                    default:
                        break;
                }
            }
            if (vod != null) {
                switch (token) {
                    case "description":
                        return safe(vod.description);
                    case "child_protection_rating":
                    case "parental_guidance_rating":
                        return safe(vod.child_protection_rating);
                    case "season_and_episode":
                        // On-demand numbers are Integers, turned into text first so one formatter
                        // serves both sources; a null number becomes "" and is left out.
                        return seasonAndEpisode(str(vod.season_number), str(vod.episode_number), false);
                    case "season_and_episode_accessibility":
                        return seasonAndEpisode(str(vod.season_number), str(vod.episode_number), true);
                    case "episode_num":
                        return str(vod.episode_number);
                    case "cast_crew":
                        return castCrew(vod.actors_list, vod.directors_list);
                    default:
                        return "";
                }
            }
            // Reached when no layer below answered the token.
            return "";
        };
    }

    /** "S1 E2" ("Season 1 Episode 2" for accessibility); either part may be missing. */
    static String seasonAndEpisode(String season, String episode, boolean spoken) {
        // Season 3 and episode 5 give "S3 E5", or "Season 3 Episode 5" when spoken. With only the
        // episode the result is "E5", and with neither it is "". The space is added only when a
        // season was written.
        StringBuilder out = new StringBuilder();
        if (DataUtils.isValid(season)) {
            out.append(spoken ? "Season " : "S").append(season);
        }
        if (DataUtils.isValid(episode)) {
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(spoken ? "Episode " : "E").append(episode);
        }
        return out.toString();
    }

    private static String castCrew(List<String> actors, List<String> directors) {
        // Actors come first, then directors, in one comma-separated line; with both lists null the
        // result is "".
        List<String> names = new ArrayList<>();
        if (actors != null) {
            names.addAll(actors);
        }
        if (directors != null) {
            names.addAll(directors);
        }
        return android.text.TextUtils.join(", ", names);
    }

    /** "Today 7:00 PM" or "Mon, Dec 14 7:00 PM", as the record options show an upcoming program. */
    private static String dayAndTime(long timeMillis) {
        // The day part comes from TimeFormatter, then the clock time formatted with the pattern
        // h:mm a, such as 7:05 PM.
        return TimeFormatter.timeToDayString(timeMillis) + " " + DateUtils.format("h:mm a", timeMillis);
    }

    private static String str(Integer value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Turns null into "", so every token yields a string.
     */
    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
