package layout.edgeroute;

/** What lies at the border a path crosses when it leaves its first cell. */
interface EntryInfo {
}
