// Stand-in for the Tencent Cloud VOD upload SDK (TXUGCPublishTypeDef): the params, results and
// listeners the app uses with TXUGCPublish.
package com.landelia.artist.tengxun.videoupload;

/** Types of {@link TXUGCPublish}. A result's retCode is 0 on success. */
public class TXUGCPublishTypeDef {

    /** A file (e.g. an image) to upload with the signature from Upfilqianming. */
    public static class TXMediaPublishParam {
        public String signature;
        public String mediaPath;
        /** Accepted and unused: the server names the stored file. */
        public String fileName;
    }

    /** A video to upload with the signature from Upfilqianming. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        /** Accepted and unused: the server names the stored file. */
        public String fileName;
    }

    public static class TXMediaPublishResult {
        public int retCode;
        public String descMsg;
        /** The URL the uploaded file is served at, null on failure. */
        public String mediaURL;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        /** The URL the uploaded video is served at, null on failure. */
        public String videoURL;
    }

    public interface ITXMediaPublishListener {
        void onMediaPublishProgress(long uploadBytes, long totalBytes);

        void onMediaPublishComplete(TXMediaPublishResult result);
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
