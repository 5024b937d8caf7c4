/*
 * Holds a method name and its parameters string as public fields with getters and setters; nothing
 * here checks or formats either value.
 */
package soft.restaurant.comandero.entidades.Clases;

public class PathParaneters {
    public String MethodName;
    public String Parameters;

    public String getMethodName() {
        return MethodName;
    }

    public String getParameters() {
        return Parameters;
    }

    public void setMethodName(String methodName) {
        MethodName = methodName;
    }

    public void setParameters(String parameters) {
        Parameters = parameters;
    }
}
