// Stand-in for the generated protocol model of where a client's focus is: the editor area is one such place.
package com.jetbrains.codeWithMe.model

abstract class RdFocusLocation

class RdEditorAreaFocusLocation : RdFocusLocation()
