package note10.s10navigation.s10barpro.navbar;

/**
 * One navigation bar style: three icons in bar order, the row background, the button background and
 * the type. Type 1 puts recents in the first slot and back in the third; type 2 swaps them, and
 * FrameworkService swaps the two buttons' actions to match.
 */
public class NavigationItem
{
    private int firstIcon;
    private int secondIcon;
    private int thirdIcon;
    private int background;
    private int backgroundResource;
    private int type;

    public NavigationItem(int firstIcon, int secondIcon, int thirdIcon, int background, int backgroundResource, int type)
    {
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.background = background;
        this.backgroundResource = backgroundResource;
        this.type = type;
    }

    public int getFirstIcon()
    {
        return firstIcon;
    }

    public int getSecondIcon()
    {
        return secondIcon;
    }

    public int getThirdIcon()
    {
        return thirdIcon;
    }

    public int getBackground()
    {
        return background;
    }

    public int getBackgroundResource()
    {
        return backgroundResource;
    }

    /**
     * The icon of the bar's first button, imgRecent: recents for type 1, back for type 2.
     */
    public int getRecentIconResource()
    {
        return firstIcon;
    }

    public int getHomeIconResource()
    {
        return secondIcon;
    }

    /**
     * The icon of the bar's third button, imgBack: back for type 1, recents for type 2.
     */
    public int getBackIconResource()
    {
        return thirdIcon;
    }

    public int getType()
    {
        return type;
    }
}
