/*
 * Shows the player's progress screen: elapsed game time and a picture chosen by how many stones
 * were found, plus menu and dialog paths that pick the next stone to search for. All state is read
 * from and written to static fields of MainActivity (stones, startTime, foundCount, stoneCount,
 * currentIndex, isMoving). Changing currentIndex and then finishing returns control to the caller
 * with the new target. The back and menu actions only close the screen while stones remain;
 * otherwise they show a toast.
 */
package pt.norrilor.jogomafra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

public class escudo extends AppCompatActivity {
	
	/**
	 * Ignores every button; the negative case only breaks.
	 */
	DialogInterface.OnClickListener noOpListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
		}
	};

	// Funcao para atualizar as horas relativas ao tempo do jogador
	
	public void updateDisplay (){
		// The latest time starts at the start time, so with no stones, or none stamped later, the
		// difference is 0 and the clock reads 00:00.
		long myNumberStartTime2 = MainActivity.startTime;
		long myLatestTime2 = MainActivity.startTime;
		long myNumberEndTime2 = 0;
		for (int i=0;i<MainActivity.stones.size();i++){
			 myNumberEndTime2= MainActivity.stones.get(i).getPosition().getTimestamp();
			if (myLatestTime2<myNumberEndTime2)
				myLatestTime2=myNumberEndTime2;		
		}
		
		long diff2 = myLatestTime2-myNumberStartTime2;
		TextView tv=(TextView) findViewById(R.id.horas);
		// Under an hour the clock shows mm:ss, otherwise hh:mm:ss. The minute and second fields
		// subtract whole hours and minutes, so 3,725,000 ms gives 01:02:05 and 125,000 ms gives
		// 02:05.
		if (TimeUnit.MILLISECONDS.toHours(diff2)==0)
		{tv.setText( String.format("%02d:%02d", 
				TimeUnit.MILLISECONDS.toMinutes(diff2) - 
				TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff2)),
				TimeUnit.MILLISECONDS.toSeconds(diff2) - 
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff2))					));}
		else
		{tv.setText( String.format("%02d:%02d:%02d", 
				TimeUnit.MILLISECONDS.toHours(diff2),
				TimeUnit.MILLISECONDS.toMinutes(diff2) - 
				TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff2)),
				TimeUnit.MILLISECONDS.toSeconds(diff2) - 
				TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff2))					));
		}
		ImageView img;
		img=(ImageView) findViewById(R.id.imagemtexto);
		// Counts 0 to 12 map to an image, and any other count leaves the current image unchanged.
		switch (MainActivity.foundCount){
		case 0: img.setImageResource(R.drawable.top);break;
		case 1: img.setImageResource(R.drawable.puzzle1);break;
		case 2: img.setImageResource(R.drawable.puzzle2);break;
		case 3: img.setImageResource(R.drawable.puzzle3);break;
		case 4: img.setImageResource(R.drawable.puzzle4);break;
		case 5: img.setImageResource(R.drawable.puzzle5);break;
		case 6: img.setImageResource(R.drawable.puzzle6);break;
		case 7: img.setImageResource(R.drawable.puzzle7);break;
		case 8: img.setImageResource(R.drawable.puzzle8);break;
		case 9: img.setImageResource(R.drawable.puzzle9);break;
		case 10: img.setImageResource(R.drawable.puzzle10);break;
		case 11: img.setImageResource(R.drawable.puzzle11);break;
		case 12: img.setImageResource(R.drawable.puzzle);break;
		
		}
		
		
	
	}


	@Override
	public void onBackPressed() {
		// While stones remain, back closes the screen; once all are found the screen stays and
		// only a toast is shown.
		if (MainActivity.foundCount < MainActivity.stoneCount)
			finish();	
		else
			Toast.makeText(getBaseContext(), "Já encontrou todas as pedras",
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_escudo);

		updateDisplay(); //Atualiza o CRONOMETRO

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (MainActivity.foundCount < MainActivity.stoneCount) {
			// The retry dialog appears only when stones remain and the current index is 11.
			if (MainActivity.currentIndex == 11) {
				builder.setMessage("Tentar novamente as pedras que saltou?");
				builder.setPositiveButton(getString(R.string.sim),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Picks the next target: index 0 if stone 0 is not visible, otherwise the
						// first index from 1 up whose stone is not visible.
						if (MainActivity.stones.get(0)
								.getVisible() == true) {
							MainActivity.currentIndex = 1;
							while (MainActivity.stones
									.get(MainActivity.currentIndex).getVisible() == true)
								MainActivity.currentIndex += 1;
						} else
							MainActivity.currentIndex = 0;
						finish();
					}
				});

				builder.setNegativeButton(getString(R.string.nao),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

				builder.setCancelable(false);
				// The dialog is shown only while isMoving is false, and setting it first makes any
				// later onCreate skip the dialog while it stays true.
				if (MainActivity.isMoving == false) {
					MainActivity.isMoving = true;
					builder.show();
				}
				// Keeps the activity from closing when the user touches outside it.
				setFinishOnTouchOutside(false);
			}
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menuescudosair, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.help:
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Sair do Jogo")
			.setMessage(	"Confirma que pretende sair do jogo Valores no Jardim?")
			.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					// Result code 2 carries the found count as text under the ENVIAR key.
					intent.putExtra("ENVIAR", "numero de pedras:"+MainActivity.foundCount);
					setResult(2, intent);
					// Finishes the main activity through its static instance, then System.exit
					// ends the whole process.
					MainActivity.instance.finish();
					System.exit(0);
					finish();
				}
			}).setNegativeButton("Não", null).show();
			break;
			
			case R.id.refazer:
			
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Continuar o jogo")
				.setMessage("Pretende procurar novamente as pedras em falta?")

				.setPositiveButton("Sim",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Unlike the onCreate dialog, this path checks that stones remain before
						// picking the target with the same search.
						if (MainActivity.foundCount < MainActivity.stoneCount) {
							if (MainActivity.stones.get(0).getVisible()) {
								MainActivity.currentIndex = 1;
								while (MainActivity.stones.get(MainActivity.currentIndex).getVisible() == true)
									MainActivity.currentIndex += 1;
							} else
								MainActivity.currentIndex = 0;
							finish();
						} else
							Toast.makeText(escudo.this.getBaseContext(),
									"Já encontrou todas as pedras", Toast.LENGTH_LONG)
									.show();
					}
				}).setNegativeButton("Não", null).show();
			
				break;
			
		case R.id.new_game:
			// Same rule as onBackPressed: close only while stones remain.
			if (MainActivity.foundCount < MainActivity.stoneCount)
			finish();
			else
				Toast.makeText(getBaseContext(),
						"Já encontrou todas as pedras", Toast.LENGTH_LONG)
						.show();
		}
		// Every item, handled or not, returns the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
	

}
