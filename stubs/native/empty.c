/* Stand-in for the native libraries mp3lame, ffmpeg, DeCodeJava and iconv, which can't be had
 * here: LiaoNetCmd only loads them, so each is an empty library. */
