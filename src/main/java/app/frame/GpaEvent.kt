package app.frame

// The genuine-presence sequence's events are the client's packets.
typealias GpaEvent = Packet
