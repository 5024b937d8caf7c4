package soft.restaurant.comandero.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import unnamed.RefreshAnimation;
import unnamed.RefreshAnimation2;
import unnamed.SoupRefreshAnimation;
import unnamed.SoupRefreshAnimation2;
import unnamed.SoupRefreshAnimation3;

/**
 * Pull-to-refresh container for one scrolling child (the target). Pulling the target down shows a
 * turning refresh indicator above it; releasing past the refresh distance keeps it there, turns
 * the indicator until setRefreshing(false) and calls the OnRefreshListener. The animations
 * (unnamed.RefreshAnimation*, SoupRefreshAnimation*) drive it through the static methods below.
 */
public class SoupRefreshView extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Distance, in dp, the target is pulled down to start a refresh. */
    private static final int DISTANCIA_REFRESCO_DP = 80;
    private static final float RESISTENCIA_ARRASTRE = 0.5f;

    private final AnimationFactory animationFactory = new AnimationFactory();
    private final ImageView indicador;
    private final int distanciaRefresco;
    private final int touchSlop;

    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean arrastrando;
    private float yInicial;
    /** Current distance of the target from the top. */
    private int offsetActual;
    /** Offset the running return animation starts from. */
    private int offsetDesde;
    /** Progress of the running animation (0 to 1). */
    private float progreso;

    public SoupRefreshView(Context context) {
        this(context, null);
    }

    public SoupRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        distanciaRefresco = Math.round(DISTANCIA_REFRESCO_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        new CreateBitmapFactory();
        indicador = new ImageView(context);
        indicador.setImageBitmap(CreateBitmapFactory.loadBitmap(android.R.drawable.ic_popup_sync, context));
        indicador.setAlpha(0f);
        addView(indicador);
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows (true) or ends (false) the refresh; ending it returns the target to the top. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        offsetDesde = offsetActual;
        if (refreshing) {
            indicador.setAlpha(1f);
            iniciaAnimacion(animationFactory.applyFastAccelerateDecelerate(new SoupRefreshAnimation(this)));
            iniciaGiro();
        } else {
            iniciaAnimacion(animationFactory.applyFastAccelerateDecelerate(new SoupRefreshAnimation3(this)));
        }
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View hijo = getChildAt(i);
                if (hijo != indicador) {
                    target = hijo;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ancho = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int alto = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View vista = getTarget();
        if (vista != null) {
            vista.measure(MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(alto, MeasureSpec.EXACTLY));
        }
        indicador.measure(MeasureSpec.makeMeasureSpec(distanciaRefresco, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(distanciaRefresco, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View vista = getTarget();
        int izquierda = getPaddingLeft();
        int arriba = getPaddingTop();
        if (vista != null) {
            vista.layout(izquierda, arriba, izquierda + vista.getMeasuredWidth(), arriba + vista.getMeasuredHeight());
        }
        int anchoIndicador = indicador.getMeasuredWidth();
        int altoIndicador = indicador.getMeasuredHeight();
        int x = (getWidth() - anchoIndicador) / 2;
        int y = arriba + (distanciaRefresco - altoIndicador) / 2;
        indicador.layout(x, y, x + anchoIndicador, y + altoIndicador);
        aplicaOffset(offsetActual);
    }

    /** True when the target can still scroll up, so the pull belongs to it. */
    private boolean targetPuedeSubir() {
        View vista = getTarget();
        return vista != null && vista.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || targetPuedeSubir()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                yInicial = ev.getY();
                arrastrando = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - yInicial > touchSlop) {
                    arrastrando = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                arrastrando = false;
                break;
        }
        return arrastrando;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!arrastrando) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) Math.min(distanciaRefresco, Math.max(0, (ev.getY() - yInicial) * RESISTENCIA_ARRASTRE));
                aplicaOffset(offset);
                indicador.setAlpha((float) offset / distanciaRefresco);
                indicador.setRotation(360f * offset / distanciaRefresco);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                arrastrando = false;
                offsetDesde = offsetActual;
                if (offsetActual >= distanciaRefresco) {
                    refreshing = true;
                    iniciaAnimacion(animationFactory.applyBounce(new RefreshAnimation2(this)));
                    iniciaGiro();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    iniciaAnimacion(animationFactory.applyAccelerate(new RefreshAnimation(this)));
                }
                return true;
            }
        }
        return true;
    }

    private void iniciaAnimacion(Animation animacion) {
        clearAnimation();
        startAnimation(animacion);
    }

    /** Turns the indicator while the refresh lasts. */
    private void iniciaGiro() {
        indicador.clearAnimation();
        indicador.startAnimation(animationFactory.applyWithOffset(new SoupRefreshAnimation2(this), 0));
    }

    private void aplicaOffset(int offset) {
        offsetActual = offset;
        View vista = getTarget();
        if (vista != null) {
            vista.setTranslationY(offset);
        }
    }

    // ---- Steps of the animations ----

    /** Progress of the running animation (RefreshAnimation, SoupRefreshAnimation3). */
    public static void applyProgress(SoupRefreshView view, float progreso) {
        view.progreso = progreso;
    }

    /** Target back to the top: from the release offset to 0 (RefreshAnimation). */
    public static void updateProgress(SoupRefreshView view, float progreso) {
        view.aplicaOffset((int) (view.offsetDesde * (1f - view.progreso)));
        view.indicador.setAlpha((float) view.offsetActual / view.distanciaRefresco);
    }

    /** Progress of the move to the refresh position (RefreshAnimation2). */
    public static void applyAnimationProgress(SoupRefreshView view, float progreso) {
        view.progreso = progreso;
    }

    /** Same as applyAnimationProgress (SoupRefreshAnimation). */
    public static void setAnimationProgress(SoupRefreshView view, float progreso) {
        applyAnimationProgress(view, progreso);
    }

    /** Target to the refresh position: from the release offset to the refresh distance. */
    public static void updateAnimationProgress(SoupRefreshView view, float progreso) {
        view.aplicaOffset((int) (view.offsetDesde + (view.distanciaRefresco - view.offsetDesde) * view.progreso));
    }

    /** Turn of the indicator during the refresh (SoupRefreshAnimation2). */
    public static void applyPrimaryTransformation(SoupRefreshView view, float progreso) {
        view.indicador.setRotation(360f * progreso);
    }

    /** Pulse of the indicator during the refresh (SoupRefreshAnimation2). */
    public static void applySecondaryTransformation(SoupRefreshView view, float progreso) {
        float escala = 1f + 0.1f * (float) Math.sin(Math.PI * progreso);
        view.indicador.setScaleX(escala);
        view.indicador.setScaleY(escala);
    }

    /** End of the refresh: the indicator fades out (SoupRefreshAnimation3). */
    public static void applyOutgoing(SoupRefreshView view, float restante) {
        view.indicador.setAlpha(restante);
        if (restante <= 0f) {
            view.indicador.clearAnimation();
        }
    }

    /** End of the refresh: the target returns to the top (SoupRefreshAnimation3). */
    public static void applyIncoming(SoupRefreshView view, float transcurrido) {
        view.aplicaOffset((int) (view.offsetDesde * (1f - view.progreso)));
    }
}
