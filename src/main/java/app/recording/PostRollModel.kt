package app.recording

/** Post-roll (extra recording time after the program, in seconds) offered and chosen on the extend screen. */
class PostRollModel(val defaultPostRoll: Int, var selectedPostRoll: Int)
