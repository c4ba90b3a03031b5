/* Stand-in for the native library LiaoNetCmd, which can't be had here. Commands go to the
 * stand-in chat server (stub.server.ChatServer.ask); the codecs don't encode or decode: each
 * hands its input on, as it is, to the Java up-call the real library makes. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jint JNICALL Java_com_drarozo_android_LiaoNetCmd_ask(JNIEnv *env, jclass cls, jstring xml, jbyteArray out)
{
	jclass server = (*env)->FindClass(env, "stub/server/ChatServer");
	if (server == NULL)
		return -1;
	jmethodID ask = (*env)->GetStaticMethodID(env, server, "ask", "(Ljava/lang/String;[B)I");
	return (*env)->CallStaticIntMethod(env, server, ask, xml, out);
}

JNIEXPORT jint JNICALL Java_com_drarozo_android_LiaoNetCmd_encodeAudio(JNIEnv *env, jclass cls, jstring input,
		jint channelsMode, jstring output, jstring liaoid, jint m4a, jint freq, jint kbps, jbyteArray buff)
{
	jmethodID up = (*env)->GetStaticMethodID(env, cls, "onNatvie4encodeAudio",
			"(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;III[B)V");
	(*env)->CallStaticVoidMethod(env, cls, up, input, channelsMode, output, liaoid, m4a, freq, kbps, buff);
	return buff == NULL ? 0 : (*env)->GetArrayLength(env, buff);
}

JNIEXPORT jint JNICALL Java_com_drarozo_android_LiaoNetCmd_encode(JNIEnv *env, jclass cls, jstring input, jstring cmd,
		jint inW, jint inH, jint outW, jint outH, jint left, jint top, jint right, jint bottom, jint kbps, jbyteArray out)
{
	jmethodID up = (*env)->GetStaticMethodID(env, cls, "onNativeCallback4encode",
			"(Ljava/lang/String;Ljava/lang/String;IIIIIIIII[B)V");
	(*env)->CallStaticVoidMethod(env, cls, up, input, cmd, inW, inH, outW, outH, left, top, right, bottom, kbps, out);
	return out == NULL ? 0 : (*env)->GetArrayLength(env, out);
}

/* decodeAudio(user, channel, rate, payload, length): the payload is taken as the PCM. */
JNIEXPORT jint JNICALL Java_com_drarozo_android_LiaoNetCmd_decodeAudio(JNIEnv *env, jclass cls, jstring path,
		jint channel, jint rate, jbyteArray payload, jint length)
{
	jmethodID up = (*env)->GetStaticMethodID(env, cls, "onDecAudioCallback", "(Ljava/lang/String;II[BI)V");
	(*env)->CallStaticVoidMethod(env, cls, up, path, channel, rate, payload, length);
	return length;
}

/* decodeVideo(user, format, left, top, width, height, payload, length, hd): a width*height ARGB
 * frame, its bytes taken from the payload over and over. */
JNIEXPORT jint JNICALL Java_com_drarozo_android_LiaoNetCmd_decodeVideo(JNIEnv *env, jclass cls, jstring path,
		jint format, jint left, jint top, jint width, jint height, jbyteArray payload, jint length, jint hd)
{
	if (width <= 0 || height <= 0 || payload == NULL || length <= 0)
		return 0;
	jint size = width * height * 4;
	jbyte *in = (*env)->GetByteArrayElements(env, payload, NULL);
	jbyte *frame = malloc(size);
	for (jint i = 0; i < size; i++)
		frame[i] = in[i % length];
	(*env)->ReleaseByteArrayElements(env, payload, in, JNI_ABORT);
	jbyteArray out = (*env)->NewByteArray(env, size);
	(*env)->SetByteArrayRegion(env, out, 0, size, frame);
	free(frame);
	jmethodID up = (*env)->GetStaticMethodID(env, cls, "onDecVideoCallback", "(Ljava/lang/String;III[BI)V");
	(*env)->CallStaticVoidMethod(env, cls, up, path, format, width, height, out, size);
	return size;
}
