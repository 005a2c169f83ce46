package app.modules;

import app.home.section.ContentSection;

/**
 * Chain of decorators, each holding an optional parent decorator.
 */
public abstract class ModuleDecorator {

    private ModuleDecorator parent;

    public ModuleDecorator(ModuleDecorator parent){
        this.parent = parent;
    }

    public abstract ModuleElement process(ModuleElement element);

    /**
     * Calls parent.process, not parent.decorate, so only one parent level runs; the parent's own
     * parent is skipped.
     */
    public ModuleElement decorate(ModuleElement element){
        process(element);

        if(this.parent != null){
            // The element is returned from the parent's process result, while this decorator's own
            // process result is ignored.
            return parent.process(element);
        }
        return element;
    }

    public abstract ContentSection getModuleData();


}
