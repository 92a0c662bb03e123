// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.render.egl

/** The GL program a renderer draws with; here only its kind (no shader is built). */
class AppContextHolder(val programType: ProgramType) {
    enum class ProgramType { TEXTURE_2D, TEXTURE_EXT }
}
