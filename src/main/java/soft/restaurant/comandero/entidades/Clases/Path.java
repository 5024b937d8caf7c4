/*
 * Plain holder for a server's URL, user name and password, with public fields and matching getters
 * and setters; the no-argument constructor leaves all three null.
 */
package soft.restaurant.comandero.entidades.Clases;

/**
 * class to load the information of the server
 */
public class Path {

    public String Url;
    public String User;
    public String Pass;

    public Path() {
    }

    public String getPass() {
        return Pass;
    }

    public String getUrl() {
        return Url;
    }

    public String getUser() {
        return User;
    }

    public void setPass(String pass) {
        Pass = pass;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUser(String user) {
        User = user;
    }

}
