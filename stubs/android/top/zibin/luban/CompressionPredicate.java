// Stand-in for Luban, written for this project (not the real library): says whether a file
// (by path) is to be compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
