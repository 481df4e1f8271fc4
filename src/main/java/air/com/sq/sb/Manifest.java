/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package air.com.sq.sb;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="air.com.sq.sb.permission.C2D_MESSAGE";
    }
}
