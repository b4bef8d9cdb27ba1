/*
 * Builds a two-layer viewer for a polygon and its skeleton: layer 0 holds the polygon, layer 1 the
 * skeleton lines and the largest inscribed circle. A zoom bar and a dock bar sit above the
 * display, and zoom, translate and selection handlers on its input stack act on both layers. main
 * may replace the static polygon from its arguments before starting the viewer. If the skeleton
 * throws a VoronoiException, an error box shows its message.
 */
package valvadex.example;

import valvadex.applet.DockableApplet;
import valvadex.awt.DockBar;
import valvadex.awt.MessageBox;
import valvadex.awt.SymbolbarArea;
import valvadex.awt.ZoomBar;
import valvadex.gui.DisplayManager;
import valvadex.gui.Layer;
import valvadex.gui.displayobject.DisplayXCircle;
import valvadex.gui.displayobject.DisplayXList;
import valvadex.gui.inputhandler.ObjectSelector;
import valvadex.gui.inputhandler.TranslateHandler;
import valvadex.gui.inputhandler.ZoomHandler;
import valvadex.lang.SimpleList;
import valvadex.x.XCircle;
import valvadex.x.XPoint;
import valvadex.x.XPolygon;
import valvadex.x.voronoi.Skeleton;
import valvadex.x.voronoi.VoronoiException;

import java.awt.BorderLayout;

/**
 * Shows a polygon, its medial axis and its largest inscribed circle, with a zoom bar and a dock bar.
 * Run it as an application: the polygon comes from the arguments as x,y pairs.
 */
public class SkeletonViewer extends DockableApplet
{
	/** the polygon that every window of the viewer shows */
	private static XPoint[] points={new XPoint(50,50),new XPoint(350,50),new XPoint(350,200),
		new XPoint(200,200),new XPoint(200,350),new XPoint(50,350)};

	public void init()
	{
		setLayout(new BorderLayout());
		// The LayerManager paints layer 0 first, so the skeleton and circle on layer 1 are drawn
		// over the polygon.
		DisplayManager display=new DisplayManager(2);
		Layer polygonlayer=display.layers().getLayer(0);
		Layer skeletonlayer=display.layers().getLayer(1);

		ZoomBar zoombar=new ZoomBar("Zoom",display,2);
		zoombar.add(polygonlayer);
		zoombar.add(skeletonlayer);
		DockBar dockbar=new DockBar("Dock",this,"Skeleton",500,500,null);
		SymbolbarArea bars=new SymbolbarArea();
		bars.add(zoombar);
		bars.add(dockbar);
		add("North",bars);
		add("Center",display);

		ZoomHandler zoom=new ZoomHandler(display,2);
		zoom.add(polygonlayer);
		zoom.add(skeletonlayer);
		TranslateHandler translate=new TranslateHandler(display,2);
		translate.add(polygonlayer);
		translate.add(skeletonlayer);
		// Only objects on the skeleton layer can be selected; the polygon layer is never
		// hit-tested.
		ObjectSelector selector=new ObjectSelector(display.inputs(),skeletonlayer);
		// The InputManager hands events to the newest handler first, so the selector sees each
		// event before translate and zoom do.
		display.inputs().add(zoom);
		display.inputs().add(translate);
		display.inputs().add(selector);
		zoombar.setZoomHandler(zoom);
		zoombar.setTranslateHandler(translate);
		zoombar.setSelector(selector);

		if (getAppletFrame()!=null)
			getAppletFrame().setMenus(ADD_APPLET_NEW_APPLET|ADD_APPLET_CLOSE|ADD_APPLET_EXIT);

		XPolygon polygon=new XPolygon(points);
		try
		{
			Skeleton skeleton=new Skeleton(polygon);
			skeleton.execute();
			SimpleList shown=new SimpleList();
			shown.add(polygon);
			polygonlayer.add(new DisplayXList(shown));
			skeletonlayer.add(new DisplayXList(skeleton.getLines(false)));
			XPoint[] mic=skeleton.MIC();
			// The circle is centred on the first MIC point and passes through the second, so its
			// radius is their distance.
			DisplayXCircle circle=new DisplayXCircle(new XCircle(mic[0],mic[0].distance(mic[1])));
			skeletonlayer.add(circle);
		}
		catch (VoronoiException e)
		{
			MessageBox box=new MessageBox("Skeleton");
			box.start(e.getMessage(),MessageBox.mtError,MessageBox.mbOk);
			box.showModal();
		}
	}

	public static void main(String[] args)
	{
		if (args.length>0)
		{
			// Each argument is one vertex "x,y", e.g. "50,50"; a missing comma or a non-number
			// throws before the viewer opens.
			points=new XPoint[args.length];
			for (int i=0;i<args.length;i++)
			{
				String[] xy=args[i].split(",");
				points[i]=new XPoint(Double.parseDouble(xy[0]),Double.parseDouble(xy[1]));
			}
		}
		new SkeletonViewer().initApplication("Skeleton","Skeleton",500,500);
	}
}
