% ezfit(x,y,model): fits the model, given as text ('a*x^b'), to the points (x,y), as fit does:
% fitm, the non-linear fit, prints each parameter with its value.
function ezfit(x,y,model)
  fitm(x,y,model);
end
