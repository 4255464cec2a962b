package top.zibin.luban;

/**
 * Stand-in for the Luban image compressor's filter (top.zibin:Luban is served by no registry
 * here): true when the image at this path is to be compressed, false to hand it back unchanged.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
