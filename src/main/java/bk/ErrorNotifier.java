package bk;

/** Something that reports its error when told to. */
public interface ErrorNotifier {
    void notifyError();
}
