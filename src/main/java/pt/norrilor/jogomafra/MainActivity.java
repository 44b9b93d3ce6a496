package pt.norrilor.jogomafra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Controla todas as operações da atividade de jogo. O GPS e o sensor de orientação são iniciados ao criar a atividade.
 */
public class MainActivity extends AppCompatActivity implements GpsStatus.Listener {

    /**
     * Static game state is shared by every MainActivity instance. loadStages resets currentIndex,
     * foundCount and stones.
     */
    public static int currentIndex = 0; //índice da próxima pedra


    static int foundCount = 0; //número de pedras já encontradas (pedras validadas)
    static int distance = 0; //distância até à próxima pedra
    /**
     * Must equal the length of each stageOrder row (12). The loadStages loop, advanceStone and
     * both end checks rely on it.
     */
    static int  stoneCount = 12; //número total de pedras
    static Calendar lastStoneTime = Calendar.getInstance(); //momento em que a próxima pedra foi mostrada
    static boolean firstRound = true;
    static boolean isMoving = false;
    /**
     * Starts at 1, so the radar threshold is 2 m until a fix reports its accuracy.
     */
    static int accuracyMeters = 1; //erro GPS
    public static ArrayList<Stone> stones = new ArrayList<>(); //Lista de objetos do tipo Stone. Cada Stone representa uma pedra.


    int stageIndex = 0; //índice da fase deste jogador
    Calendar incentiveTime = Calendar.getInstance(); //momento em que o incentivo foi mostrado
    String stageId = ""; //id da fase (AA a FF, ou A a F)
    final String[] incentiveMessages = {"Boa!\nContinua a procurar as pedras dos valores", "Muito Bem!\n Já encontraste outra Pedra dos Valores","Estás a conseguir\n Continua a jogar","Fantástico!\n Já descobriste mais uma Pedra dos Valores"}; //mensagens de incentivo
    String provider;

    /*Ordem pela qual o jogador deve descobrir as pedras. Cada linha é uma fase.
     * Primeiro conjunto de linhas (A-F): primeiro turno.
     * Segundo conjunto de linhas (AA-FF): segundo turno.
     */
    final int[][] stageOrder = new int[][]
            {
                    {0, 1, 9, 10, 13, 12, 20, 18, 17, 14, 16, 6},
                    {0, 3, 10, 11, 13, 14, 18, 21, 22, 20, 19, 2},
                    {0, 2, 8, 13, 9, 11, 7, 14, 16, 19, 22, 5},
                    {0, 6, 16, 20, 21, 17, 14, 15, 12, 13, 7, 1},
                    {0, 4, 19, 22, 17, 15, 11, 13, 9, 8, 7, 3},
                    {0, 5, 22, 21, 17, 12, 13, 8, 7, 16, 19, 4},
                    {24, 27, 33, 31, 29, 32, 34, 23, 26, 30, 25, 28},
                    {27, 24, 28, 31, 33, 30, 26, 23, 25, 32, 29, 34},
                    {29, 33, 31, 24, 27, 28, 23, 25, 32, 26, 30, 34},
                    {28, 25, 30, 26, 23, 34, 32, 29, 31, 33, 27, 24},
                    {34, 29, 32, 25, 23, 26, 30, 33, 31, 28, 24, 27},
                    {34, 30, 26, 32, 25, 23, 28, 27, 24, 31, 33, 29}
            };

    final float[][] readings = new float[][]{{}};
    RadarView radar = null; //vista do radar

    LocationManager locationManager;
    long lastFixTime;
    boolean hasGpsFix;
    Location lastLocation;


    /**
     * Holds 35 points after loadStages. stageOrder, code, names and showTarget all use positions
     * in this list.
     */
    public ArrayList<GeoPoint> coordinates = new ArrayList<>(); //lista com as coordenadas de todas as pedras

    private SensorEventListener sensorListener = new SensorEventListener() {


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {

            /*Se existirem pedras, gira a imagem da bússola que aponta para a próxima pedra.
            * Esta rotação usa o primeiro valor obtido do sensor de orientação.*/
            if (stones.size() > 0) {
                // values[0] of the orientation sensor is the azimuth in degrees.
                compass.setAngle(sensorEvent.values[0]);
            }

            //Se o último fix de GPS for mais antigo que 3.5 segundos, força uma nova atualização da localização.
            boolean recall_loc_updates = SystemClock.elapsedRealtime() - lastFixTime > 3500;
            // lastFixTime starts at 0 and elapsedRealtime counts from boot, so updates are
            // re-requested from the first sensor events until a fix arrives. Registering the same
            // listener again replaces its earlier request, here with 500 ms instead of the 1000 ms
            // set in startGps. This repeats on every sensor event while the fix is stale.
            if(recall_loc_updates) {

                locationManager.requestLocationUpdates(provider, 500, 0, locationListener);
            }

            //Se o último fix de GPS não for superior a 5.5 segundos, então o jogador tem um GPS fix válido em memória
            hasGpsFix = SystemClock.elapsedRealtime() - lastFixTime < 5500;
            FrameLayout fl = (FrameLayout) findViewById(R.id.caixagps);
            ProgressBar pb = (ProgressBar) findViewById(R.id.circuloGPS);


            // Between 3.5 s and 5.5 s without a fix, updates are already being re-requested but
            // the spinner stays hidden. After 5.5 s the spinner shows.
            if (!hasGpsFix) {

                pb.setVisibility(View.VISIBLE);

            } else {
               pb.setVisibility(View.INVISIBLE);
            }
        }
    };

    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(final Location location) {

            FrameLayout fl = (FrameLayout) findViewById(R.id.caixagps);
            ProgressBar pb = (ProgressBar) findViewById(R.id.circuloGPS);
            if(location == null) {
                pb.setVisibility(View.VISIBLE);
            } else {
                pb.setVisibility(View.INVISIBLE);

                // Every non-null fix must refresh lastFixTime. The sensor listener reads it to
                // decide when to re-request updates and when to show the spinner.
                lastFixTime = SystemClock.elapsedRealtime();
                lastLocation = location;
                updateLocation(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // With null, updateLocation only shows the spinner. latitude, longitude and distance
            // keep their last values.
            updateLocation(null);
        }

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };


    public static AppCompatActivity instance = null;


    static double latitude; //última latitude do utilizador
    static double longitude; //última longitude do utilizador

    private static SensorManager sensorManager; //gestor de sensores. Usado para obter a orientação da bússola
    private boolean sensorAvailable; //indica se existe um sensor de orientação disponível
    static long startTime; //momento em que o jogo foi carregado, em milissegundos
    private direcao compass; //imagem da bússola que roda para apontar para a próxima pedra

    /**
     * Actualiza a localização do utilizador e o erro GPS.
     * Volta a chamar a função para o calculo da distancia
     * @param l objeto da classe Location representando a localização do jogador
     */
    private void updateLocation(Location l) {

        if (l != null) {

            ProgressBar pb = (ProgressBar) findViewById(R.id.circuloGPS);
            pb.setVisibility(View.INVISIBLE);

            latitude = l.getLatitude();
            longitude = l.getLongitude();
            Location location1 = new Location("");
            Location location2 = new Location("");
            location1.setLatitude(latitude);
            location1.setLongitude(longitude);
            // stones must already be loaded with a valid currentIndex, which is why onCreate runs
            // loadStages before startGps.
            location2.setLatitude(stones.get(currentIndex).getPosition().getLatitude());
            location2.setLongitude(stones.get(currentIndex).getPosition().getLongitude());

            TextView txt = (TextView) findViewById(R.id.erro_gps);
            txt.setText("Erro GPS: " + (int) l.getAccuracy() + "m");

            // This truncates rather than rounds: an accuracy of 7.8 m gives 7, and that value sets
            // the radar threshold.
            accuracyMeters = (int) l.getAccuracy();
            Log.d("ptdes", l.getAccuracy() + "");

            float dist = location1.distanceTo(location2);
            // distance keeps the rounded value (8.6 m gives 9), while updateDistance gets the
            // unrounded float.
            distance = Math.round(dist);
            updateDistance(dist);
        }else{

            ProgressBar pb = (ProgressBar) findViewById(R.id.circuloGPS);
            pb.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Atualiza a disância até à próxima pedra. Atualiza o ícone de distância, e cria a mensagem com a descrição da próxima pedra.
     * @param dist distância até à pedra em metros
     */
    private void updateDistance(float dist) {
        final ImageView iv = (ImageView) findViewById(R.id.imageView2);

        // The hide check runs on every location update, so the incentive disappears at the first
        // update after 4 seconds, not at exactly 4 seconds.
        hideIncentive();
        /*Se a distancia em metros for inferior ao erro GPS atual mais um metro,
        * é ligado o radar (gerador de ondas circulares), de forma a assinalar ao utilizador que está perto da pedra.*/
        if (dist - 1 < accuracyMeters) {
            // The radar is on when dist < accuracyMeters + 1. With an accuracy of 5 m it is on at
            // 5.9 m and off at 6 m.
            radar.setVisibility(View.VISIBLE);
            if(radar!=null) radar.start();
        } else {
            radar.setVisibility(View.INVISIBLE);
            if(radar!=null) radar.stop();
        }

        /* Abaixo de 12 metros, mostra a descrição da pedra se já tiverem passado 3 segundos desde que a pedra foi mostrada. */
        if (dist < 9) {
            // Bands in metres: below 9 p6, 9 to 12 p5, 12 to 15 p4, 15 to 18 p3, 18 to 26 p2, 26
            // to 35 p1, 35 and over p0. Only the two nearest bands can show the description.
            iv.setImageResource(R.drawable.p6);

            if (isHintDue()) {
                showStoneDescription();
            }
        }else if(dist < 12){
            iv.setImageResource(R.drawable.p5);
            if (isHintDue()) {
                showStoneDescription();
            }
        }else if(dist < 15){
            iv.setImageResource(R.drawable.p4);
        }else if(dist < 18){
            iv.setImageResource(R.drawable.p3);
        }else if(dist < 26){
            iv.setImageResource(R.drawable.p2);

        }else if(dist < 35){
            iv.setImageResource(R.drawable.p1);

        }else{
            iv.setImageResource(R.drawable.p0);
        }

    }

    /**
     * Inicia o GPS e notifica o listener locationListener sobre atualizações locais no dispositivo.
     * Chama a função updateLocation()
     */
    private void startGps() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        // Only enabled providers are considered, and with none enabled the GPS provider is asked,
        // so fixes arrive once it is switched on. The chosen provider is kept in provider and
        // reused when the sensor listener re-requests updates.
        provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) provider = LocationManager.GPS_PROVIDER;

        // Satellite status arrives in onGpsStatusChanged.
        locationManager.addGpsStatusListener(this);
        locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);

        boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsStatus == false) {
        }

        locationManager.getLastKnownLocation(provider);
        // With null this only shows the spinner, which stays until the first fix reaches
        // locationListener.
        updateLocation(null);
    }

    /**
     * Compares the typed text with getName() of the stone at stoneIndex, ignoring case. The field
     * is emptied whatever the result, so a wrong code must be typed again.
     */
    private boolean checkCode(int stoneIndex) {

        EditText mEdit = (EditText) findViewById(R.id.inserecodigo);
        String editTextString = mEdit.getText().toString();
        mEdit.setText("");

        if (editTextString.compareToIgnoreCase(stones.get(stoneIndex).getName()) == 0) {

            return true;
        } else
            return false;

    }

    /**
     * Avança o indicador de próxima pedra após pesquisar a pedra atual, enquanto não tiverem sido encontradas todas as pedras.
     * As pedras seguintes já validadas são ignoradas.
     */
    private void advanceStone(){
        // Moves at least one step, then skips stones already marked visible. It stops at index
        // stoneCount - 1 even if that stone is visible. Example: at 3, with 4 and 5 visible, it
        // ends at 6. Callers only reach it while currentIndex is below the last index, so get
        // stays in range.
        if (foundCount < stoneCount) {
            currentIndex++;
            while (stones.get(currentIndex).getVisible() && currentIndex < stoneCount - 1){
                currentIndex++;
            }
        }
    }

    /**
     * Verifica se ainda existem mais pedras por pesquisar a partir da pedra atual.
     * @return verdadeiro se ainda houver pedras por descobrir, ou falso se todas as pedras já tiverem sido encontradas
     */
    public boolean hasRemainingStones() {
        // The scan starts at currentIndex itself, so an unvalidated current stone counts as
        // remaining.
        for (int i = currentIndex; i < stoneCount; ++i) {
            if (!stones.get(i).getVisible()) return true;
        }

        return false;
    }

    /**
     * Verifica se já passaram pelo menos 3 segundos desde que a próxima pedra foi mostrada.
     * @return verdadeiro se tiverem passado pelo menos 3 segundos.
     */
    public boolean isHintDue() {
        Calendar c2 = Calendar.getInstance();
        // lastStoneTime is reset by every showTarget call, including the one in onResume, so the
        // 3-second wait restarts each time.
        return c2.getTimeInMillis() - lastStoneTime.getTimeInMillis() >= 3000;
    }

    private void showStoneDescription() {

        ImageView img = (ImageView) findViewById(R.id.imageView);
        Log.d("ver0", "visible 0");

        // Acts only while the stone image is visible. Repeated calls on each location update then
        // do nothing until hideStoneDescription restores the image.
        if ((img.getVisibility()) == View.VISIBLE) {

            Log.d("ver", "visible 0");
            img.setVisibility(View.GONE);

            TextView textView = (TextView) findViewById(R.id.textViewpedra);
            textView.setVisibility(View.VISIBLE);
            textView.setTextSize(20);

            //descrição da pedra atual, indexada pelo id da pedra
            textView.setText(Pedradescricao.descriptions[stones.get(currentIndex).getId()]);


        }
    }


    /**
     * Reverse of showStoneDescription. Does nothing when the image is already visible.
     */
    private void hideStoneDescription() {
        ImageView img = (ImageView) findViewById(R.id.imageView);
        if (!(img.getVisibility() == View.VISIBLE)) {
            img.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.textViewpedra);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Mostra o nome da próxima pedra a encontrar, bem como a sua imagem, e esconde a descrição da pedra.
     * @param current índice da pedra na lista de coordenadas, que escolhe a imagem.
     */
    public void showTarget(int current) {
        // Resetting lastStoneTime delays the description by 3 seconds for each new target.
        lastStoneTime = Calendar.getInstance();


        TextView sp = (TextView) findViewById(R.id.prox_pedra);

        // The name is taken from currentIndex, not from current. Callers pass
        // stageOrder[stageIndex][currentIndex], so both refer to the same stone.
        String name = stones.get(currentIndex).getDescription();
        sp.setText("Próxima Pedra: " + name);

        ImageView iv = (ImageView) findViewById(R.id.imageView);

        // current is a coordinates position from 0 to 34, and the cases follow names at that
        // position. For example, 5, 10, 15 and 28 are Turmalina, and 11, 12 and 33 are Granada.
        // Any other value shows rubi.
        switch (current) {

            case 0:
            case 23:
                iv.setImageResource(R.drawable.magnetite);
                break;

            case 1:
            case 19:
            case 24:
                iv.setImageResource(R.drawable.perola);
                break;

            case 2:
            case 17:
            case 25:
                iv.setImageResource(R.drawable.rubi);
                break;

            case 3:
            case 16:
            case 26:
                iv.setImageResource(R.drawable.marfim);
                break;

            case 4:
            case 14:
            case 27:
                iv.setImageResource(R.drawable.safira);
                break;

            case 5:
            case 10:
            case 15:
            case 28:
                iv.setImageResource(R.drawable.turmalina);
                break;

            case 6:
            case 22:
            case 29:
                iv.setImageResource(R.drawable.ametista);
                break;

            case 7:
            case 18:
            case 30:
                iv.setImageResource(R.drawable.jade);
                break;

            case 8:
            case 20:
            case 31:
                iv.setImageResource(R.drawable.diamante_);
                break;

            case 9:
            case 21:
            case 32:
                iv.setImageResource(R.drawable.esmeralda);
                break;

            case 11:
            case 12:
            case 33:
                iv.setImageResource(R.drawable.granada);
                break;

            case 13:
            case 34:
                iv.setImageResource(R.drawable.lapizlaz);
                break;
            default:
                iv.setImageResource(R.drawable.rubi);
                break;


        }
        // Brings the stone image back in case the previous stone's description was showing.
        hideStoneDescription();
    }


    /**
     * Exibe uma mensagem de incentivo aleatória depois de encontradas mais de 2 pedras.
     * A mensagem aparece com uma probabilidade de cerca de 20%, ou sempre que o número de pedras encontradas for 6 ou 9.
     * As mensagens são ocultadas ao fim de 4 segundos através da função hideIncentive()
     * @param current índice da pedra atual
     */
    public void showIncentive(int current) {
        int randInt = 0;
        if (foundCount > 2 && current < stoneCount) {
            // nextInt(101) gives 0 to 100. Values 81 to 100 are 20 of 101, about 19.8%.
            randInt = new Random().nextInt((100 - 0) + 1) + 0;

            if (randInt > 80 || foundCount == 6 || foundCount == 9) {
                // Gives 0 to 3, one index per entry of incentiveMessages. A fifth message would
                // need this bound raised.
                randInt = new Random().nextInt((3 - 0) + 1) + 0;
                TextView sp = (TextView) findViewById(R.id.textView3);
                sp.setText(incentiveMessages[randInt]);
                FrameLayout fl = (FrameLayout) findViewById(R.id.incentivo);
                fl.setVisibility(View.VISIBLE);
                // hideIncentive measures its 4 seconds from this moment.
                incentiveTime = Calendar.getInstance();
            }
        }
    }

    /**
     * Esconde a mensagem de incentivo ao fim de 4 segundos desde que esta foi apresentada
     * É chamado quando a distancia do jogador à próxima pedra é actualizada
     */
    public void hideIncentive() {
        Calendar c2 = Calendar.getInstance();
        Log.d("tempo", "tempo: " + (c2.getTimeInMillis() - lastStoneTime.getTimeInMillis()));
        if (c2.getTimeInMillis() - incentiveTime.getTimeInMillis() > 4000) {
            FrameLayout fl = (FrameLayout) findViewById(R.id.incentivo);
            fl.setVisibility(View.INVISIBLE);
            // Restarting the clock after hiding means the check passes at most once every 4
            // seconds.
            incentiveTime = Calendar.getInstance();
        }
    }


    public void loadStages(){

        coordinates.clear();
        stones.clear();
        currentIndex = 0;
        foundCount = 0;

        startTime = System.currentTimeMillis();


        //Especifica coordenada para cada um dos pontos do mapa

        GeoPoint geoPoint_1 = new GeoPoint();
        // A point's position in coordinates is its insertion order, not the number in its variable
        // name. geoPoint_20 is added fourth (position 3) and geoPoint_21 at position 16.
        // stageOrder, code, names and the switch in showTarget all use these positions, so
        // inserting or moving an entry shifts every later stone.
        geoPoint_1.setCoordinates(38.93679259344668,-9.338660660047843);
        coordinates.add(geoPoint_1);

        GeoPoint geoPoint_2 = new GeoPoint();
        geoPoint_2.setCoordinates(38.937890, -9.338651);
        coordinates.add(geoPoint_2);

        GeoPoint geoPoint_3 = new GeoPoint();
        geoPoint_3.setCoordinates(38.937581, -9.339157);
        coordinates.add(geoPoint_3);

        GeoPoint geoPoint_20 = new GeoPoint();
        geoPoint_20.setCoordinates(38.9377777777778,-9.33916666666667);
        coordinates.add(geoPoint_20);

        GeoPoint geoPoint_4 = new GeoPoint();
        geoPoint_4.setCoordinates(38.937751, -9.339850);
        coordinates.add(geoPoint_4);

        GeoPoint geoPoint_5 = new GeoPoint();
        geoPoint_5.setCoordinates(38.937421, -9.340813);
        coordinates.add(geoPoint_5);

        GeoPoint geoPoint_6 = new GeoPoint();
        geoPoint_6.setCoordinates(38.937843, -9.339823);
        coordinates.add(geoPoint_6);

        GeoPoint geoPoint_7 = new GeoPoint();
        geoPoint_7.setCoordinates(38.938902, -9.339498);
        coordinates.add(geoPoint_7);

        GeoPoint geoPoint_8 = new GeoPoint();
        geoPoint_8.setCoordinates(38.939564, -9.339583);
        coordinates.add(geoPoint_8);

        GeoPoint geoPoint_9 = new GeoPoint();
        geoPoint_9.setCoordinates(38.940185, -9.339679);
        coordinates.add(geoPoint_9);

        GeoPoint geoPoint_10 = new GeoPoint();
        geoPoint_10.setCoordinates(38.940808, -9.339738);
        coordinates.add(geoPoint_10);

        GeoPoint geoPoint_11 = new GeoPoint();
        geoPoint_11.setCoordinates(38.940394, -9.340418);
        coordinates.add(geoPoint_11);

        GeoPoint geoPoint_12 = new GeoPoint();
        geoPoint_12.setCoordinates(38.939676, -9.340219);
        coordinates.add(geoPoint_12);

        GeoPoint geoPoint_13 = new GeoPoint();
        geoPoint_13.setCoordinates(38.939504, -9.339931);
        coordinates.add(geoPoint_13);

        GeoPoint geoPoint_14 = new GeoPoint();
        geoPoint_14.setCoordinates(38.938813, -9.340446);
        coordinates.add(geoPoint_14);

        GeoPoint geoPoint_15 = new GeoPoint();
        geoPoint_15.setCoordinates(38.938778, -9.340560);
        coordinates.add(geoPoint_15);

        GeoPoint geoPoint_21 = new GeoPoint();
        geoPoint_21.setCoordinates(38.938535, -9.340620);
        coordinates.add(geoPoint_21);

        GeoPoint geoPoint_16 = new GeoPoint();
        geoPoint_16.setCoordinates(38.938985,-9.340731);
        coordinates.add(geoPoint_16);

        GeoPoint geoPoint_17 = new GeoPoint();
        geoPoint_17.setCoordinates(38.939059,-9.341110);
        coordinates.add(geoPoint_17);

        GeoPoint geoPoint_22 = new GeoPoint();
        geoPoint_22.setCoordinates(38.938279, -9.340530);
        coordinates.add(geoPoint_22);

        GeoPoint geoPoint_18 = new GeoPoint();
        geoPoint_18.setCoordinates(38.937960,-9.340539);
        coordinates.add(geoPoint_18);

        GeoPoint geoPoint_19 = new GeoPoint();
        geoPoint_19.setCoordinates(38.937726,-9.341098);
        coordinates.add(geoPoint_19);

        GeoPoint geoPoint_23= new GeoPoint();
        geoPoint_23.setCoordinates(38.937913, -9.341264);
        coordinates.add(geoPoint_23);


        // Positions 23 to 34 start here. Only the second-round rows of stageOrder (AA to FF) use
        // them, and rows A to F use only 0 to 22.
        GeoPoint geoPoint_24 = new GeoPoint();
        geoPoint_24.setCoordinates(38.93662712249959,-9.338393425224593);

        coordinates.add(geoPoint_24);

        GeoPoint geoPoint_25 = new GeoPoint();
        geoPoint_25.setCoordinates(38.93675924797353,-9.338708059189225);
        coordinates.add(geoPoint_25);

        GeoPoint geoPoint_26 = new GeoPoint();
        geoPoint_26.setCoordinates(38.93652909166899,-9.33820555966883);
        coordinates.add(geoPoint_26);

        GeoPoint geoPoint_27 = new GeoPoint();
        geoPoint_27.setCoordinates(38.93657469147524,-9.338411423248454);
        coordinates.add(geoPoint_27);

        GeoPoint geoPoint_28 = new GeoPoint();
        geoPoint_28.setCoordinates(38.93667731294793,-9.338551584046522);
        coordinates.add(geoPoint_28);

        GeoPoint geoPoint_29 = new GeoPoint();
        geoPoint_29.setCoordinates(38.93650880428805,-9.338548157374186);
        coordinates.add(geoPoint_29);

        GeoPoint geoPoint_30 = new GeoPoint();
        geoPoint_30.setCoordinates(38.93646162998068,-9.338566196568575);
        coordinates.add(geoPoint_30);

        GeoPoint geoPoint_31 = new GeoPoint();
        geoPoint_31.setCoordinates(38.93665768695716,-9.33834335239392);
        coordinates.add(geoPoint_31);

        GeoPoint geoPoint_32 = new GeoPoint();
        geoPoint_32.setCoordinates(38.93672466530947,-9.338491240445975);
        coordinates.add(geoPoint_32);

        GeoPoint geoPoint_33 = new GeoPoint();
        geoPoint_33.setCoordinates(38.93649688665332,-9.338176246248938);
        coordinates.add(geoPoint_33);

        GeoPoint geoPoint_34= new GeoPoint();
        geoPoint_34.setCoordinates(38.9368333,-9.338450);
        coordinates.add(geoPoint_34);

        GeoPoint geoPoint_35 = new GeoPoint();
        geoPoint_35.setCoordinates(38.93661998970163,-9.338234842121743);
        coordinates.add(geoPoint_35);


        // There are 35 entries, one per coordinates position in the same order. The length and
        // order must stay in step with coordinates.
        String code[] = new String[] {"8787", "1361","4552", "1382","5740","3553","5189","2482","2297","6806",
                "3553","5294","5294","8074","5740","3553","1382","4552","2482","1361","2297","6806","5189",
                "generosos","mundo","teme","coração","regozijo","consciência","possível","começar","elementar",
                "possibilidades","turbulência","cumprimento"};


        // Also 35 entries aligned with coordinates. The i-th stone of the stage takes its name
        // from the same position as its point and code.
        String names[] = new String[] {"Magnetite", "Pérola","Rubi", "Marfim","safira","Turmalina","Ametista","Jade","Diamante","Esmeralda",
                "Turmalina","Granada","Granada","Lápis azul","safira","Turmalina","Marfim","Rubi","Jade","Pérola",
                "Diamante","Esmeralda","Ametista","Magnetite","Pérola","Rubi", "Marfim","safira","Turmalina","Ametista","Jade","Diamante",
                "Esmeralda","Granada","Lápis azul"};


        //Obtém dos extras do intent a fase que o jogador vai jogar

        Bundle bundle_teste = getIntent().getExtras();
        // The intent must carry an "id" string extra. Missing extras or a null id throws
        // NullPointerException here or at the switch. Unknown ids fall back to row 0.
        String id = bundle_teste.getString("id");
        stageId = id;

        switch (id){
            case "A": stageIndex = 0; break;
            case "B": stageIndex = 1; break;
            case "C": stageIndex = 2; break;
            case "D": stageIndex = 3; break;
            case "E": stageIndex = 4; break;
            case "F": stageIndex = 5; break;
            // firstRound is static and is only ever assigned here, to false, for the double-letter
            // ids.
            case "AA": firstRound = false; stageIndex = 6;  break;
            case "BB": firstRound = false; stageIndex = 7;  break;
            case "CC": firstRound = false; stageIndex = 8;  break;
            case "DD": firstRound = false; stageIndex = 9;  break;
            case "EE": firstRound = false; stageIndex = 10;  break;
            case "FF": firstRound = false; stageIndex = 11;  break;
            default: stageIndex = 0; break;
        }

        currentIndex = 0;

        for(int i = 0; i < stoneCount; ++i) {
            Stone stone = new Stone();
            GeoPoint g1 = new GeoPoint();
            //Coordenadas de cada pedra
            g1.setCoordinates(coordinates.get(stageOrder[stageIndex][i]).getLatitude(), coordinates.get(stageOrder[stageIndex][i]).getLongitude());
            // Point, code and name all come from the same position stageOrder[stageIndex][i], so
            // stones.get(i) is the i-th stone of the stage row.
            stone.setValues(g1, code[stageOrder[stageIndex][i]], false, names[stageOrder[stageIndex][i]],stageOrder[stageIndex][i]);
            stones.add(stone);
        }



        ImageView iv = (ImageView) findViewById(R.id.imageView2);
        iv.setImageResource(R.drawable.p1);

        compass = (direcao) findViewById(R.id.comppequeno);
        compass.setAngle(11.20f);


        ImageButton t = (ImageButton) findViewById(R.id.buttonvalidar);
        t.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EditText et = (EditText) findViewById(R.id.inserecodigo);
                et.clearFocus();
                InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                boolean b = checkCode(currentIndex);
                if (b == true) {

                    // This is called before foundCount is incremented, so there foundCount is the
                    // number of earlier finds. The first random incentive can come on the 4th
                    // validated stone, and the forced ones on the 7th and 10th.
                    showIncentive(currentIndex);

                    Toast.makeText(getBaseContext(), "Código válido", Toast.LENGTH_LONG).show();
                    // The stone is marked before the end check so that hasRemainingStones does not
                    // count the stone just validated.
                    stones.get(currentIndex).setVisible(true);
                    // The game ends when the current stone is the last of the row (index 11 with
                    // 12 stones), or when no stone from currentIndex onward is still unvalidated.
                    if (stones.size() - 1 <= currentIndex || !hasRemainingStones()) {

                        Toast.makeText(getBaseContext(), "Acabaram as pedras dos valores", Toast.LENGTH_LONG).show();
                        ++foundCount;
                        startActivity(new Intent(getBaseContext(), escudo.class));
                    } else {


                        stones.get(currentIndex).getPosition().setTimestamp(System.currentTimeMillis());
                        Log.d("pts", "pt atual: " + MainActivity.currentIndex);
                        Log.d("pts", "pt ptcache: " + stones.get(currentIndex).getId());
                        // advanceStone runs before the increment, so its foundCount < stoneCount
                        // check sees the count from before this find.
                        advanceStone();
                        ++foundCount;
                        TextView txt = (TextView) findViewById(R.id.encontradas_pedra);
                        txt.setText("Pedras encontradas: " + foundCount + " / " + stones.size());
                        // Passes the coordinates position of the new current stone, which selects
                        // the image.
                        showTarget(stageOrder[stageIndex][currentIndex]);
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Código com erro", Toast.LENGTH_LONG).show();
                }
            }
        });




        AlertDialog.Builder saltarDialog = new AlertDialog.Builder(this);
        saltarDialog.setMessage(getString(R.string.saltar));

        saltarDialog.setPositiveButton(getString(R.string.sim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A skipped stone keeps visible false and does not change foundCount. Since the
                // current stone is not marked here, hasRemainingStones counts it, so in practice
                // only the last stone ends the game from this dialog. currentIndex only moves
                // forward, so a skipped stone is not offered again.
                if (stones.size() - 1 <= currentIndex || !hasRemainingStones()) {


                    Toast.makeText(getBaseContext(), "Acabaram as pedras dos valores", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getBaseContext(), escudo.class));
                } else {
                    stones.get(currentIndex).getPosition().setTimestamp(System.currentTimeMillis());
                    advanceStone();


                    showTarget(stageOrder[stageIndex][currentIndex]);
                    Toast.makeText(getBaseContext(), "Saltou uma pedra dos valores", Toast.LENGTH_LONG).show();
                    ImageView img = (ImageView) findViewById(R.id.imageView);
                    img.setVisibility(View.VISIBLE);
                }

            }
        });

        saltarDialog.setNegativeButton(getString(R.string.nao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        ImageButton bsaltar = (ImageButton) findViewById(R.id.buttonsaltar);
        bsaltar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bsaltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saltarDialog.show();

            }
        });

        TextView txt = (TextView) findViewById(R.id.encontradas_pedra);
        txt.setText("Pedras encontradas: " + foundCount + " / " + stones.size());
        // Showing the first target sets lastStoneTime, so no description appears in the first 3
        // seconds.
        showTarget(stageOrder[stageIndex][currentIndex]);

   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jogodaspedras);

        //Mantem o ecrã ligado
        final Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // instance is static and refers to the most recently created MainActivity.
        instance = this;

        // loadStages must run before startGps, since location callbacks read
        // stones.get(currentIndex). It must also run before setupAvatar, which reads stageId.
        loadStages();

        //Ativar sensores de localização
        startGps();

        //Sensor de orientação (direção)
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
            sensorManager.registerListener(sensorListener, sensors.get(0), SensorManager.SENSOR_DELAY_NORMAL);
            sensorAvailable = true;
        } else {
            Toast.makeText(this, "Sem sensor disponível", Toast.LENGTH_LONG).show();
            sensorAvailable = false;
            // Without an orientation sensor the compass has no input, so the activity finishes.
            this.finish();
        }

        setupAvatar();
        // radar is assigned only here, after loadStages and startGps. updateDistance uses it.
        radar = (RadarView) findViewById(R.id.radarView);
        radar.setShowCircles(false);
    }

    /**
     * Ajusta o tamanho da imagem do avatar de acordo com o tamanho do ecrã.
     */
    public void setupAvatar(){
        Log.v("altura0", " height: " + "antes");
        LinearLayout ll = (LinearLayout)findViewById(R.id.lay);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        Log.v("altura", " height: " + size.x);
        // The avatar is a square a quarter of the screen width wide: a 1080 px wide screen gives
        // 270 x 270.
        int height2 = (size.x)/4 ;
        int height3 = (int)((size.x)/3.5) ;
        CircularImageView imageView = (CircularImageView) findViewById(R.id.img1);

        // The single- and double-letter ids of a stage show the same avatar, and unknown ids show
        // the first one.
        switch (stageId){

            case "A": imageView.setImageResource(R.drawable.caps1300); break;
            case "B": imageView.setImageResource(R.drawable.daddara300); break;
            case "C": imageView.setImageResource(R.drawable.diogo300); break;
            case "D": imageView.setImageResource(R.drawable.gil300); break;
            case "E": imageView.setImageResource(R.drawable.jorge300); break;
            case "F": imageView.setImageResource(R.drawable.violante300); break;
            case "AA": imageView.setImageResource(R.drawable.caps1300); break;
            case "BB": imageView.setImageResource(R.drawable.daddara300); break;
            case "CC": imageView.setImageResource(R.drawable.diogo300); break;
            case "DD": imageView.setImageResource(R.drawable.gil300); break;
            case "EE": imageView.setImageResource(R.drawable.jorge300); break;
            case "FF": imageView.setImageResource(R.drawable.violante300); break;
            default: imageView.setImageResource(R.drawable.caps1300); break;
    }

        imageView.getLayoutParams().height = height2;
        imageView.getLayoutParams().width = height2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }


    //Called on GPS status changes to show the number of satellites used in the fix.
    @Override
    public void onGpsStatusChanged(int event) {
        // Check number of satellites in list to determine fix state
        int satellites = 0;
        int satellitesInFix = 0;
        int timetofix = locationManager.getGpsStatus(null).getTimeToFirstFix();

        // Counts every listed satellite and, separately, those used in the fix. The label shows
        // used / listed, for example 5 / 11.
        for (GpsSatellite sat : locationManager.getGpsStatus(null).getSatellites()) {
            if (sat.usedInFix()) {
                satellitesInFix++;
            }
            satellites++;
        }

        TextView gps_sat = (TextView) findViewById(R.id.gpstext);
        gps_sat.setText(satellitesInFix + " / " + satellites);

        ImageView gpsp = (ImageView) findViewById(R.id.imagegps);

        //Set image on number of Satellites
        if (satellitesInFix < 4) {
            // Icon by satellites used in the fix: under 4 gpsicon48b4, 4 to 6 b3, 7 b2, 8 b1, and
            // 9 or more the full icon.
            gpsp.setImageResource(R.drawable.gpsicon48b4);
        } else if (satellitesInFix < 7) {
            gpsp.setImageResource(R.drawable.gpsicon48b3);
        } else if (satellitesInFix < 8) {
            gpsp.setImageResource(R.drawable.gpsicon48b2);
        } else if (satellitesInFix < 9) {
            gpsp.setImageResource(R.drawable.gpsicon48b1);
        } else {
            gpsp.setImageResource(R.drawable.gpsicon48);
        }
    }

    @Override
    public void onBackPressed() {

            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Sair")
                    .setMessage("Deseja sair do jogo e regressar ao menu principal?")
                    .setPositiveButton("Sim", new DialogInterface.OnClickListener()

                    {

                        public void onClick(DialogInterface dialog, int which) {
                            // Starts Inicio and closes this game. The static state is reset only
                            // when loadStages runs again.
                            startActivity(new Intent(getBaseContext(), Inicio.class));
                            finish();
                        }

                    })
                    .setNegativeButton("Não", null)
                    .show();
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.help:

                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Sair do Jogo")
                        .setMessage("Confirma que pretende sair do jogo Valores no Jardim?")
                        .setPositiveButton("Sim", new DialogInterface.OnClickListener()

                        {

                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent();
                                intent.putExtra("ENVIAR" ,"numero de pedras:"+foundCount);
                                // Result code 2, with the found count in the "ENVIAR" extra.
                                setResult(2, intent);
                                System.exit(0);
                                finish();
                            }

                        })
                        .setNegativeButton("Não", null)
                        .show();


                break;

            case R.id.new_game:
                startActivity(new Intent(this, escudo.class));
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the listeners that onCreate registered, so a closed game no longer uses GPS.
        locationManager.removeUpdates(locationListener);
        locationManager.removeGpsStatusListener(this);
        if (sensorAvailable) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs right after onCreate, so the first target is shown a second time at start.
        // Each call restarts the 3-second description delay.
        showTarget(stageOrder[stageIndex][currentIndex]);
    }
}
