package vigilance.moil.nic.in;

//.. The app's one instance, holding the signed-in officer's token
public class GlobalClass {

    private static GlobalClass instance;
    private String token = "";

    /**
     * Synchronized so two threads cannot each create an instance. The token stays empty until a
     * sign-in sets it.
     */
    public static synchronized GlobalClass getInstance() {
        if (instance == null)
            instance = new GlobalClass();
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
