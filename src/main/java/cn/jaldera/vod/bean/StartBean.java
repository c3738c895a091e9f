/*
 * The start response's data, filled by Gson using the field names as JSON keys. Every nested type
 * is also Serializable, as Java serialization needs for the whole tree to be written. AppStore
 * also stores it as JSON, so a stored copy reads back with whatever the server last sent. Any part
 * the server omits is null, including each ad slot.
 */
package cn.jaldera.vod.bean;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Start data: notice documents, the ad slots and the hot searches.
 */
public final class StartBean implements Serializable {
    @Nullable
    private Document document;
    @Nullable
    private Ads ads;
    /**
     * The snake-case name is the JSON key Gson matches, so renaming the field breaks parsing
     * unless a serialized-name annotation is added.
     */
    @Nullable
    private List<String> search_hot;

    @Nullable
    public final Document getDocument() {
        return document;
    }

    /**
     * This getter has no annotation, yet it returns null when the response had no ads.
     */
    public final Ads getAds() {
        return ads;
    }

    /**
     * Lets a caller replace or clear the ad slots after parsing, for example before storing the
     * bean again.
     */
    public final void setAds(@Nullable Ads ads) {
        this.ads = ads;
    }

    @Nullable
    public final List<String> getSearch_hot() {
        return search_hot;
    }

    /**
     * Wraps the register notice, the only document field read here.
     */
    public static final class Document implements Serializable {
        @Nullable
        private Register register;

        @Nullable
        public final Register getRegister() {
            return register;
        }
    }

    /**
     * status and content are both kept as the server's text, with no parsing.
     */
    public static final class Register implements Serializable {
        @Nullable
        private String status;
        @Nullable
        private String content;

        @Nullable
        public final String getStatus() {
            return status;
        }

        @Nullable
        public final String getContent() {
            return content;
        }
    }

    /**
     * One ad slot, with a description text and an int status that Gson leaves at 0 when absent.
     */
    public static final class Ad implements Serializable {
        @Nullable
        private String description;
        private int status;

        @Nullable
        public final String getDescription() {
            return description;
        }

        public final void setDescription(@Nullable String description) {
            this.description = description;
        }

        public final int getStatus() {
            return status;
        }
    }

    /**
     * Holds one slot per screen. Six have setters, while splash and startup can only be read.
     */
    public static final class Ads implements Serializable {
        private Ad index;
        private Ad cartoon;
        private Ad sitcom;
        private Ad vod;
        private Ad searcher;
        private Ad variety;
        private Ad splash;
        private Ad startup;

        public final Ad getIndex() {
            return index;
        }

        public final void setIndex(Ad index) {
            this.index = index;
        }

        public final Ad getCartoon() {
            return cartoon;
        }

        public final void setCartoon(Ad cartoon) {
            this.cartoon = cartoon;
        }

        public final Ad getSitcom() {
            return sitcom;
        }

        public final void setSitcom(Ad sitcom) {
            this.sitcom = sitcom;
        }

        public final Ad getVod() {
            return vod;
        }

        public final void setVod(Ad vod) {
            this.vod = vod;
        }

        public final Ad getSearcher() {
            return searcher;
        }

        public final void setSearcher(Ad searcher) {
            this.searcher = searcher;
        }

        public final Ad getVariety() {
            return variety;
        }

        public final void setVariety(Ad variety) {
            this.variety = variety;
        }

        public final Ad getSplash() {
            return splash;
        }

        public final Ad getStartup() {
            return startup;
        }
    }
}
