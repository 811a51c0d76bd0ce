/*
 * Stand-in for the game's native Cocos2d-x library, libcocos2dcpp.so, which is not rebuilt here.
 * It exists only so that DressUp's System.loadLibrary("cocos2dcpp") finds a library; it does
 * nothing else.
 */
