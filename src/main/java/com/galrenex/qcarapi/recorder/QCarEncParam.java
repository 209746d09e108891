/*
 * Plain mutable holders for encoder settings: EncVideoParam for a video stream and EncAudioParam
 * for an audio stream. Callers fill one with setters and pass it on, and the recorder reads it
 * back through the getters. No setter checks its input, so any value, including zero, negative or
 * null, is stored as given.
 */
package com.galrenex.qcarapi.recorder;

import android.support.annotation.Keep;

@Keep
public final class QCarEncParam {
    @Keep
    public static class EncVideoParam {
        /**
         * Both stay 0 until setResolution is called, since no other method writes them.
         */
        private int width, height;

        /**
         * The profile_type and profile_level defaults apply unless setProfileType or
         * setProfileLevel overwrites them.
         */
        private int profile_type = 1;
        private int profile_level = 2048;
        /**
         * Null until setEncoderMineType is called; getEncoderMineType returns whatever was last
         * stored, null included.
         */
        private String mineType;
        private int bitrateMode;
        private int bitrate;
        private int outputFormat;
        private int keyFrameRate;
        private int keyIFrameInterval;
        /**
         * Starts at -1, unlike the other int fields, which start at 0; it keeps -1 until
         * setKeyColorFormat is called.
         */
        private int keyColorFormat = -1;
        private int csiphy_num;
        private int channel;

        public int getBitrate() {
            return bitrate;
        }

        public int getBitrateMode() {
            return bitrateMode;
        }

        public int getChannel() {
            return channel;
        }

        public int getCsiphyNum() {
            return csiphy_num;
        }

        /**
         * Reads the same mineType field that setEncoderMineType writes.
         */
        public String getEncoderMineType() {
            return mineType;
        }

        public int getHeight() {
            return height;
        }

        public int getKeyColorFormat() {
            return keyColorFormat;
        }

        public int getKeyFrameRate() {
            return keyFrameRate;
        }

        public int getKeyIFrameInterval() {
            return keyIFrameInterval;
        }

        public int getProfileLevel() {
            return profile_level;
        }

        public int getProfileType() {
            return profile_type;
        }

        /**
         * Returns outputFormat, the field written by setStreamOutputFormat.
         */
        public int getStreamOutputFormat() {
            return outputFormat;
        }

        public int getWidth() {
            return width;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setBitrateMode(int bitrateMode) {
            this.bitrateMode = bitrateMode;
        }

        /**
         * 设置视频输入的camera通道
         * @param csiNumAndVideoChannel 相机的通道
         * @param videoChannel 视频的通道号
         */
        public void setCsiNumAndVideoChannel(int csiNumAndVideoChannel, int videoChannel) {
            // The first argument is stored in csiphy_num and read back by getCsiphyNum. The second
            // goes to channel and is read by getChannel.
            this.csiphy_num = csiNumAndVideoChannel;
            this.channel = videoChannel;
        }

        public void setEncoderMineType(String mineType) {
            this.mineType = mineType;
        }

        public void setKeyColorFormat(int keyColorFormat) {
            this.keyColorFormat = keyColorFormat;
        }

        public void setKeyFrameRate(int keyFrameRate) {
            this.keyFrameRate = keyFrameRate;
        }

        public void setKeyIFrameInterval(int keyIFrameInterval) {
            this.keyIFrameInterval = keyIFrameInterval;
        }

        public void setProfileLevel(int profile_level) {
            this.profile_level = profile_level;
        }

        public void setProfileType(int profile_type) {
            this.profile_type = profile_type;
        }

        /**
         * Width and height are always written together, so a single call replaces both; for
         * example setResolution(1920, 1080) makes getWidth return 1920 and getHeight return 1080.
         */
        public void setResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setStreamOutputFormat(int format) {
            this.outputFormat = format;
        }
    }

    @Keep
    public static class EncAudioParam {
        private int bitRate;
        /**
         * Defaults to 1, while bitRate, sampleRate and profileLevel default to 0 and profile and
         * mineType to null.
         */
        private int channels = 1;
        private int sampleRate;
        /**
         * A String, kept separate from the int profileLevel; each has its own setter and neither
         * affects the other.
         */
        private String profile;
        private String mineType;
        private int profileLevel;

        public int getBitRate() {
            return bitRate;
        }

        public int getChannels() {
            return channels;
        }

        public String getMineType() {
            return mineType;
        }

        public String getProfile() {
            return profile;
        }

        public int getProfileLevel() {
            return profileLevel;
        }

        public int getSampleRate() {
            return sampleRate;
        }


        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setMineType(String mineType) {
            this.mineType = mineType;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setProfileLevel(int profileLevel) {
            this.profileLevel = profileLevel;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

    }
}
