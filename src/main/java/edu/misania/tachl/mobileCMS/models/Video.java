package edu.misania.tachl.mobileCMS.models;

/**
 * an item playing a video.
 */
public class Video extends Item {
    private String VideoText;
    private String VideoPath;

    public String getVideoText() {
        return VideoText;
    }

    public void setVideoText(String videoText) {
        VideoText = videoText;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }
}
