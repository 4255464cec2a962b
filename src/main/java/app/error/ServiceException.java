/*
 * Throwable that carries an error code and a display message; create sets both on a new instance
 * with no cause, and both stay null otherwise.
 */
package app.error;

public final class ServiceException extends Throwable {

    public java.lang.String displayMessage;

    public ServiceException() {
    }

    public ServiceException(Throwable throwable) {
        super(throwable);
    }

    public static ServiceException create(java.lang.String errorCode, java.lang.String displayMessage) {
        ServiceException serviceException = new ServiceException();
        serviceException.errorCode = errorCode;
        serviceException.displayMessage = displayMessage;
        return serviceException;
    }

    public String errorCode;
}
