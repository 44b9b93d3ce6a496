/*
 * Shows one value stone, as a name, a sentence and a picture, for the station number passed in the
 * launching intent, and closes when its back button is pressed. A switch maps the number to the
 * stone. Twelve case groups cover every number from 0 to 34, with several numbers sharing one
 * stone, and any other number falls to a default stone.
 */
package pt.norrilor.jogomafra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class Pedraalone extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedraalone);
        
        Intent intent = getIntent();
        // When the intent has no id extra, the default 1 is used, which shows the same stone as
        // stations 19 and 24.
        int NStation = intent.getIntExtra("id", 1);
        // Both text views are cast to the custom TextView_SignPainter type. The casts throw if the
        // layout declares these ids with another view class.
        TextView_SignPainter description = (TextView_SignPainter)findViewById(R.id.texto_pedra);

        TextView_SignPainter idpedra = (TextView_SignPainter)findViewById(R.id.pedraid);

        ImageView imagempedra = (ImageView)findViewById(R.id.imagempedra);
        
        // Example: station 10 is in the group with 5, 15 and 28, so it gets the Gratidão name and
        // the turmalina picture. Station 40, or any negative number, reaches the default branch.
        switch (NStation){
        case 0:
        case 23:
            idpedra.setText("Verdade");
            description.setText("A verdade torna-nos autênticos, confiantes e GENEROSOS");
            imagempedra.setImageResource(R.drawable.magnetite180);
            break;
        case 1:
        case 19:
        case 24:
            idpedra.setText("Pérola");
            description.setText("Pela liberdade somos cocriadores do MUNDO");          
            imagempedra.setImageResource(R.drawable.perola180);
            break;
        case 2:
        case 17:
        case 25:
            idpedra.setText("Amor");
            description.setText("Quem ama nada TEME e não tem adversários nem inimigos");
            imagempedra.setImageResource(R.drawable.rubi180);
            break;
        case 3:
        case 16:
        case 26:
            idpedra.setText("Compaixão");
            description.setText("O amor e a compaixão são iniciações do CORAÇÃO ao mistério da Vida.");
            imagempedra.setImageResource(R.drawable.marfim180);
            break;
        case 4:
        case 14:
        case 27:
            idpedra.setText("Alegria");
            description.setText("A alegria autêntica inclui o REGOZIJO pelo bem dos outros");
            imagempedra.setImageResource(R.drawable.safira180);
            break;
        case 5:
        case 10:
        case 15:
        case 28:
            idpedra.setText("Gratidão");
            description.setText("Temos todo o cosmos no corpo, na respiração e na CONSCIÊNCIA");
            imagempedra.setImageResource(R.drawable.turmalina180);
            break;
        case 6:
        case 22:
        case 29:
            idpedra.setText("Paciência");
            description.setText("A paciência não se limita ao actual, mas abre-se também ao POSSÍVEL");
            imagempedra.setImageResource(R.drawable.ametista180);
            break;
        case 7:
        case 18:
        case 30:
            idpedra.setText("Criatividade");
            description.setText("A criatividade manifesta-se na capacidade de COMEÇAR de novo a cada instante");
            imagempedra.setImageResource(R.drawable.jade180);
            break;
        case 8:
        case 20:
        case 31:
            idpedra.setText("Igualdade");
            description.setText("Todos os seres, do mais ELEMENTAR ao mais complexo, são igualmente importantes");
            imagempedra.setImageResource(R.drawable.diamante_180);
            break;
        case 9:
        case 21:
        case 32:
            idpedra.setText("Esmeralda");
            description.setText("É ela o fundo e a raiz de todas as nossas POSSIBILIDADES de desenvolvimento");
            imagempedra.setImageResource(R.drawable.esmeralda180);
            break;
        case 11:
        case 12:
        case 33:
            idpedra.setText("Confiança");
            description.setText("É ela o fundo e a raiz de todas as nossas POSSIBILIDADES de desenvolvimento");
            imagempedra.setImageResource(R.drawable.granada180);
            break;
        case 13:
        case 34:
            idpedra.setText("Felicidade");
            description.setText("A mais profunda felicidade é um sentimento de CUMPRIMENTO e realização do sentido da vida");
            imagempedra.setImageResource(R.drawable.lapizlaz180);
            break;
        default:
            idpedra.setText("Paz");
            description.setText("Sintonizados com a paz que somos, vivemos no MUNDO sem participar da sua turbulência e conflito");
            imagempedra.setImageResource(R.drawable.granada180);
            break;
        }

        // Back arrow of this screen. Its click listener is the only action set up here apart from
        // filling the three views.
        ImageButton bb  = (ImageButton)findViewById(R.id.voltarbt);
        bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// finish() returns to whichever activity started this one, and no result is sent
            	// back.
            	finish();             	
            }
        });


    }

}
