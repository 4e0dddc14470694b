package layout.edgeroute;

/** A way a path may leave its first cell (a direction). */
interface EntryCandidate {
}
