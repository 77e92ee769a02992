/*
 * Stand-in for the game's native library cocos2dcpp (the engine and the game's C++ half are not
 * here). It reports each callback from Java through android.util.Log, tag cocos2dcpp.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_jp_valsadex_lib_AdManagerCocos2dx_nativeCallbackInterstitialClosed(
		JNIEnv *env, jclass caller, jboolean result) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, result ? "nativeCallbackInterstitialClosed(true)"
					: "nativeCallbackInterstitialClosed(false)"));
}
