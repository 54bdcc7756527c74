/* Native part of the game: library "fg". */
#include <jni.h>

/* Game.jniInitEngine: the engine keeps the scene it is given. */
JNIEXPORT jobject JNICALL Java_com_midavel_finger_Game_jniInitEngine(JNIEnv *env, jobject game, jobject g, jobject scene)
{
	return scene;
}

/* GameScene.compute: whether the point lies in the scene's playArea. */
JNIEXPORT jboolean JNICALL Java_com_midavel_finger_GameScene_compute(JNIEnv *env, jobject scene, jfloat x, jfloat y)
{
	jclass sceneClass = (*env)->GetObjectClass(env, scene);
	jfieldID areaField = (*env)->GetFieldID(env, sceneClass, "playArea", "Landroid/graphics/RectF;");
	jobject area = (*env)->GetObjectField(env, scene, areaField);
	jclass rectClass = (*env)->GetObjectClass(env, area);
	jmethodID contains = (*env)->GetMethodID(env, rectClass, "contains", "(FF)Z");
	return (*env)->CallBooleanMethod(env, area, contains, x, y);
}
