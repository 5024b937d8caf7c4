package soft.restaurant.comandero.licenciamiento;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.StringUtils2;

/**
 * Offers two checks bound to one Context: whether a package name is among the installed
 * applications, and running an external command to gather its text output. sendShellCommand waits
 * for the process to exit, then reads standard error before standard output, so error lines come
 * first in the returned text.
 */
public class RootCheck {
    public Context context ;

    public RootCheck(Context context) {
        this.context = context;
    }

    /**
     * Compares names exactly and case-sensitively over getInstalledApplications(0); returns true
     * on the first match and false for an empty list or no match.
     */
    public boolean isPackageExisted(String packagename) {//检查是否安装了指定程序
        PackageManager pm = context.getPackageManager();

        List<ApplicationInfo> infos = pm.getInstalledApplications(0);
        for (ApplicationInfo info : infos) {
            if (info.packageName.equals(packagename))
                return true;
        }
        return false;
    }

    /**
     * args must hold at least one element, since args[0] is printed; args[0] is the program and
     * the rest its arguments. Each captured line is prefixed with a newline, so lines "a" then "b"
     * return "\na\nb", and a silent command returns "". An IOException, such as a program that
     * cannot start, returns "ERROR".
     */
    public String sendShellCommand(String[] args){
        BufferedReader successReader = null,
                errorReader = null;
        Process process;
        String line;
        System.out.println(StringUtils2.newStringBuilder("\n###executing: ").append(args[0]).append("###").toString());
        String s = "";
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            process = processBuilder.start();
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            try {
                process.waitFor();
            } catch (InterruptedException ex) {
                // An interrupt while waiting is logged, and the streams are still read.
                Logger.getLogger(RootCheck.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Captura los errores que devuelve el comando
            while((line = errorReader.readLine()) != null)
            {
                s += "\n" +line;
            }
            while((line = successReader.readLine()) != null)
            {
                s += "\n" +  line;
                // Captura los errores que devuelve el comando
                while((line = errorReader.readLine()) != null)
                {
                    s += "\n" +line;
                }

            }
            return s;
        } catch (IOException io) {
            System.out.println("Problema al ejecutar Shell.sendShellCommand()"+s);
            return "ERROR";
        }
    }
}
