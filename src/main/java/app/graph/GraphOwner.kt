package app.graph

/** The capture of one session's profile, made by [AppGraph.createSession]. */
interface GraphOwner
