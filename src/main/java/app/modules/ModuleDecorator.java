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
     * Calls parent.decorate, so every parent level up the chain runs in turn.
     */
    public ModuleElement decorate(ModuleElement element){
        element = process(element);

        if(this.parent != null){
            // This decorator's process result is passed on to the parent chain, whose result is returned.
            return parent.decorate(element);
        }
        return element;
    }

    public abstract ContentSection getModuleData();


}
