/*
 * Lists pagarés decoded from a JSON argument and forwards the user's choice to an ICuentas
 * callback. onCreateDialog themes the layout the same way as the other dialogs. It then
 * deserializes "Items" with Gson, reads "Tipo" and hands both to AdaptadorListaPagares, along with
 * this dialog as its IListaPagare listener. seleccionaItem sends the position and id to either
 * print or cancel, depending on tipo. setCallback must be called before a selection arrives, or
 * the selection is dropped.
 */
package soft.restaurant.comandero.dialogos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import soft.restaurant.comandero.R;
import soft.restaurant.comandero.adaptadores.AdaptadorListaPagares;
import soft.restaurant.comandero.herramientas.ConsultaSharedPreferences;
import soft.restaurant.comandero.interfaces.ICuentas;
import soft.restaurant.comandero.interfaces.IListaPagare;

import unnamed.ListaPagaresTypeToken;
import unnamed.StringUtils2;

public class DialogoListaPagares extends DialogFragment implements IListaPagare {
    /**
     * Receives the print or cancel requests. It stays null until setCallback is called.
     */
    public ICuentas callback;
    /**
     * A value of 1 means print, and every other value means cancel. It is overwritten from the
     * "Tipo" argument in onCreateDialog, which also defaults to 1.
     */
    public int tipo = 1;

    public boolean cambiarFondo;
    public LinearLayout layoutListaPagares;
    public int colorFondo=0;

    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    @Override
    public void onDestroyView() {
        // A retained fragment's old dialog is destroyed on rotation. Dropping its dismiss listener
        // keeps that from dismissing the fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialogo_lista_pagares, null);
        builder.setView(view);
        setCancelable(false);

        layoutListaPagares = (LinearLayout)view.findViewById(R.id.LayoutListaPagares);
        TextView tituloListaPagares = (TextView) view.findViewById(R.id.txtTituloPagares);
        ListView listaPagares = (ListView) view.findViewById(R.id.ListaPagares);
        Button btnCerrar = (Button) view.findViewById(R.id.uxCerrar);

        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("Configuracion", Context.MODE_PRIVATE);
        cambiarFondo = sharedPreferences1.getBoolean("CambiarFondo",cambiarFondo);
        colorFondo = ConsultaSharedPreferences.getcolorfondo(getActivity());
        double version = StringUtils2.versionSR2(this);

        if(cambiarFondo){
            layoutListaPagares.setBackgroundResource(R.drawable.boton_cambio_constraste);
        }

        // Applied after the contrast background, so this white shape wins whenever both conditions
        // hold.
        if(version > 9.5 && colorFondo == 1){
            StringUtils2.colorTexto(this, R.color.negro, tituloListaPagares);
            layoutListaPagares.setBackgroundResource(R.drawable.formablancadialogos);
        }

        //RecuperaListaPagares
        String gson = StringUtils2.creaBuilder("").append(getArguments().getString("Items", "")).toString();
        //Convertir el String en nuestra lista
        Type type = new ListaPagaresTypeToken(this).getType();
        // A missing "Items" key yields an empty string, for which Gson returns null, and that null
        // reaches the adapter unchanged. The list is raw, and its element type comes only from the
        // type token.
        List lista = new Gson().fromJson(gson, type);
        tipo = getArguments().getInt("Tipo", 1);

        // Passing this dialog as the last argument gives the adapter a path back to
        // seleccionaItem.
        AdaptadorListaPagares adapter = new AdaptadorListaPagares(tipo, lista, listaPagares.getContext(), this);
        listaPagares.setAdapter(adapter);

        // Because the dialog is non-cancelable, this button is the only user-facing way to close
        // it.
        btnCerrar.setOnClickListener(v -> {
            dismiss();
        });

        return builder.create();
    }

    @Override
    public void seleccionaItem(int posicion, String idPagare) {
        if (callback != null) {
            if (tipo == 1)
                callback.imprimirPagare(posicion, idPagare);
            else
                callback.cancelarPagare(posicion, idPagare);
        }
    }

    public void setCallback(ICuentas callback) {
        this.callback = callback;
    }

}
