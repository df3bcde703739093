/* Stand-in for the native game, libcocos2dcpp: an empty shared library, so that
   System.loadLibrary("cocos2dcpp") loads a real one. */
