package lib.media.videocache;

import java.io.File;

import lib.media.videocache.file.FileNameGenerator;

/**
 * Video cache settings for the process. init keeps the config and creates the cache directory;
 * getCacheFile tells where a URL's video is cached.
 */
public class VideoCache {
    private static volatile Config config;

    public static void init(Config cacheConfig) {
        config = cacheConfig;
        if (!cacheConfig.cacheDir.exists()) {
            cacheConfig.cacheDir.mkdirs();
        }
    }

    /** The configured directory, or null before init. */
    public static File getCacheDir() {
        Config current = config;
        return current == null ? null : current.cacheDir;
    }

    public static File getCacheFile(String url) {
        Config current = config;
        if (current == null) {
            throw new IllegalStateException("VideoCache.init was not called");
        }
        return new File(current.cacheDir, current.fileNameGenerator.generate(url));
    }

    public static class Config {
        private int port;
        private File cacheDir;
        private FileNameGenerator fileNameGenerator;
        private int bufferSize;
        private long maxCacheSize;

        public Config setPort(int port) {
            this.port = port;
            return this;
        }

        public Config setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Config setFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public Config setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Config setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /** Checks the settings: a cache directory is required; the file names default to MD5 names. */
        public Config build() {
            if (cacheDir == null) {
                throw new IllegalArgumentException("cache dir is required");
            }
            if (fileNameGenerator == null) {
                fileNameGenerator = new FileNameGenerator();
            }
            return this;
        }
    }
}
