/* 替身: native-lib. 只有游戏到 Java 的桥; 加壳的 fakeApp 和 fakeDex 这里什么也不做 */
#include <jni.h>

static JavaVM *vm;
static jobject bridge;

JNIEXPORT void JNICALL Java_com_telsara_boot_FakerActivity_registerCallBack(JNIEnv *env, jobject thiz, jobject obj) {
    (*env)->GetJavaVM(env, &vm);
    if (bridge) {
        (*env)->DeleteGlobalRef(env, bridge);
    }
    bridge = (*env)->NewGlobalRef(env, obj);
}

JNIEXPORT void JNICALL Java_com_telsara_boot_FakerActivity_fakeApp(JNIEnv *env, jobject thiz, jobject act) {
}

JNIEXPORT void JNICALL Java_com_telsara_boot_FakerActivity_fakeDex(JNIEnv *env, jobject thiz, jobject ctx) {
}

/* 游戏调用: 把字符串交给 onJniCall */
JNIEXPORT void CallJava(const char *val) {
    JNIEnv *env;
    if (!bridge || (*vm)->AttachCurrentThread(vm, (void **) &env, NULL) != JNI_OK) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, bridge);
    jmethodID onJniCall = (*env)->GetMethodID(env, cls, "onJniCall", "(Ljava/lang/String;)V");
    jstring str = (*env)->NewStringUTF(env, val);
    (*env)->CallVoidMethod(env, bridge, onJniCall, str);
    (*env)->DeleteLocalRef(env, str);
    (*env)->DeleteLocalRef(env, cls);
}
