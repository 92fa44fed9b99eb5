// Stand-in for the BadgeView library (q.rorbin.badgeview.Badge): the app only declares a field of
// this type.
package q.rorbin.badgeview;

/** A badge on a view (no members are used). */
public interface Badge {
}
